package com.app.enjoy.tamil.whatsaap.status.database;

/**
 * One row of any of the app's lists: a category in shayri, a text in shayrilist or a favourite.
 */
public class Help {
    int id;
    String name;
    String catagory;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getname() {
        return name;
    }

    public void setcatagory(String catagory) {
        this.catagory = catagory;
    }

    public String getcatagory() {
        return catagory;
    }
}
