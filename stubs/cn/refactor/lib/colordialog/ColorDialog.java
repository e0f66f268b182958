// Replacement, written for this project, for an outside dialog library that no registry serves: a
// dialog with a coloured header, a text and up to two buttons, its views made in code.
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds every view once in the constructor: a header, a text and a right-aligned row with the
 * negative button before the positive one. Each setter returns the dialog for chaining. A button
 * stays hidden until its listener setter shows it. A click hands the dialog itself to the
 * listener, and this code never dismisses the dialog on a click, so the listener has to.
 */
public class ColorDialog extends Dialog {

    public interface OnPositiveListener {
        void onClick(ColorDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(ColorDialog dialog);
    }

    private final TextView title;
    private final TextView content;
    private final Button positive;
    private final Button negative;

    public ColorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setTextSize(20);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.DKGRAY);
        title.setPadding(padding, padding, padding, padding);
        content = new TextView(context);
        content.setPadding(padding, padding, padding, padding);
        positive = new Button(context);
        negative = new Button(context);
        positive.setVisibility(View.GONE);
        negative.setVisibility(View.GONE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(negative);
        buttons.addView(positive);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public ColorDialog setContentText(CharSequence text) {
        content.setText(text);
        return this;
    }

    /** Colours the header; color is "#RRGGBB". */
    public ColorDialog setColor(String color) {
        title.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public ColorDialog setPositiveListener(CharSequence text, final OnPositiveListener listener) {
        positive.setText(text);
        positive.setVisibility(View.VISIBLE);
        positive.setOnClickListener(v -> listener.onClick(this));
        return this;
    }

    public ColorDialog setNegativeListener(CharSequence text, final OnNegativeListener listener) {
        negative.setText(text);
        negative.setVisibility(View.VISIBLE);
        negative.setOnClickListener(v -> listener.onClick(this));
        return this;
    }
}
