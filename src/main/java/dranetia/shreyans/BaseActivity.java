/*
 * Base activity that creates one DialogConnector on the first getDialogConnector call and returns
 * that same instance afterwards.
 */
package dranetia.shreyans;

import androidx.appcompat.app.AppCompatActivity;

import com.norvenex.dialog.DialogConnector;

public class BaseActivity extends AppCompatActivity {

    DialogConnector dialogConnector;

    public DialogConnector getDialogConnector() {
        if (dialogConnector == null) {
            dialogConnector = new DialogConnector();
        }
        return dialogConnector;
    }
}
