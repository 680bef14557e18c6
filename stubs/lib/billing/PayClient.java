// Stand-in for an outside payment service (no payment service can be reached from this build).
// It takes no money and answers "not paid", on the main thread, like a payment SDK's callback.
// Only tests set answerPaid to make it answer "paid"; nothing in the app sets it.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayClient {

    /** What the stand-in answers; false (unpaid) unless a test sets it. */
    public static boolean answerPaid = false;

    public interface Callback {
        void onResult(boolean paid);
    }

    public static void pay(Activity activity, String orderNo, String price, final Callback callback) {
        final boolean paid = answerPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(paid);
            }
        });
    }
}
