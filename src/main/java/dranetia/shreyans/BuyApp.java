/*
 * Shows the licence key from the starting intent and offers two buttons: one opens the back office
 * page in a browser and the other closes the screen. Which page opens depends on the server URL
 * the app is set to use when the button is tapped.
 */
package dranetia.shreyans;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvenex.util.UserFunction;

/**
 * Purchase screen: shows the licence key and opens the back office in the browser, where the
 * package is bought. Nothing is unlocked here; the licence changes only when the server reports
 * the purchase. Extras: "AppKey", "isExpire" (0 upgrade, 2 expired trial).
 */
public class BuyApp extends AppCompatActivity {

    /**
     * Held so that the listeners below can refer to this activity as a Context.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_app);
        TextView appKey = findViewById(R.id.tv_app_key);
        Button buy = findViewById(R.id.btn_buy);
        Button close = findViewById(R.id.btn_close);
        // If the AppKey extra is missing, getStringExtra returns null and the text view stays
        // empty.
        appKey.setText(getIntent().getStringExtra("AppKey"));
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live back office opens only when basicURL equals the live URL; any other
                // base URL opens the development page.
                String url = UserFunction.basicURL.equals(UserFunction.basicLiveURL)
                        ? UserFunction.backOfficeUrlLive : UserFunction.backOfficeUrlDevelopment;
                try {
                    // If no app can handle the view intent, the exception is printed and the
                    // screen stays open.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
