/*
 * Dialog-button handler whose kind picks the action. Kind 0 opens the home URL with an ACTION_VIEW
 * intent and then finishes the activity; any other kind only finishes it. The dialog and the
 * button index are not read, so the tests pass null.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenlalor.app.MainActivity;

public final class TrialDialogClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final int kind;

    public TrialDialogClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.homeUrl)));
        }
        activity.finish();
    }
}
