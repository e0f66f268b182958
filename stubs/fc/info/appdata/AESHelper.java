// Stand-in for the outside library that hides the app's server addresses. Those addresses are not
// decoded here and no working cipher is written: both calls refuse by throwing, which every caller
// catches, so a request then fails as a network failure does.
package fc.info.appdata;

public class AESHelper {

    public static String encrypt(String key, String text) throws Exception {
        throw new UnsupportedOperationException("AESHelper is a stand-in: nothing is encrypted");
    }

    public static String decrypt(String key, String text) throws Exception {
        throw new UnsupportedOperationException("AESHelper is a stand-in: nothing is decrypted");
    }
}
