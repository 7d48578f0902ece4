/*
 * Handles the two buttons of MainActivity's rating-and-comment dialog for the current order.
 * Negative closes the password dialog if it is showing and, when an order id exists, saves that id
 * to file storage and then clears storage. Positive requires a rating, then sends the order id, a
 * score and the comment text over the API connection, with SendFeedbackHandler as the result
 * handler.
 */
package unnamed;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MainActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;

public final class FeedbackDialogCallback implements DialogCallback {
  final MainActivity activity;

  public FeedbackDialogCallback (MainActivity activity) {
    this.activity = activity;
  }

  @Override public final void onNegative (MaterialDialog dialog) {
    if (activity.passwordDialog != null && activity.passwordDialog.isShowing()) {
      activity.passwordDialog.dismiss();
    }
    if (ListUtils.isNotEmpty(MainActivity.getCurrentOrderId(activity))) {
      FileStorage.saveValue(activity.getApplicationContext(), MainActivity.getCurrentOrderId(activity));
      FileStorage.clearStorage(activity.getApplicationContext());
    }
  }

  @Override public final void onPositive (MaterialDialog dialog) {
    // A rating of 0 means none of the Rating listeners has run, since they set only the values 1
    // to 5.
    if (MainActivity.getRating(activity) == 0) {
      UiHelper.showToast(activity, R.string.rate_waring);
    } else {

      if (ListUtils.isNotEmpty(MainActivity.getCurrentOrderId(activity))) {
        EditText comment = (EditText) dialog.getCustomView().findViewById(R.id.comment);
        activity.showMessage(activity.getString(R.string.wait_order));
        try {
          final WampApiClient api = WampApiClient.getInstance();
          int orderId = Integer.parseInt(MainActivity.getCurrentOrderId(activity));
          // Shifts the 1 to 5 rating onto -2..2; for example, rating 4 sends 1 and rating 1 sends
          // -2.
          int feedbackScore = MainActivity.getRating(activity) - 3;
          String feedbackMessage = comment.getText().toString();
          // The call is made only when ensureConnected returns true for this action; otherwise
          // nothing is sent and the wait message stays shown.
          if (api.ensureConnected(NetworkAction.NA_SEND_ORDER_FEEDBACK_COMPLETED)) {
            api.connection.call(
                "http://api/client#send_feedback_message",
                Object.class, new SendFeedbackHandler(api),
                orderId, feedbackScore, feedbackMessage
            );
          }
        } catch (Exception e) {
          // A non-numeric order id makes parseInt throw, so this path closes the wait message and
          // saves "0" before clearing storage.
          activity.dismissMessage();
          FileStorage.saveValue(activity.getApplicationContext(), "0");
          FileStorage.clearStorage(activity.getApplicationContext());
        }
      }
    }
  }
}
