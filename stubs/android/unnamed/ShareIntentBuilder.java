// Stand-in for Play services' Google+ share builder (PlusShare.Builder): a SEND intent and the stream list that
// the caller fills in and turns into the share intent.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class ShareIntentBuilder {
    public Intent intent = new Intent(Intent.ACTION_SEND);
    public ArrayList<Uri> streams;

    public ShareIntentBuilder(Activity activity) {
    }
}
