/*
 * Drives a customer-facing presentation on a secondary display with a welcome banner, a cart panel
 * (item, price, total) and an image slideshow read from the local database. onCreate loads the
 * profile, font, template size and slide duration from DataBase, registers a local receiver and
 * calls play. The receiver switches between the cart and welcome panels on "ShowGoodsInfo" and
 * reloads media on "refresh", stopping or restarting the slideshow. play, fadeinAnimation and stop
 * share imageView, imgPaths, ci, duration and isStop. The static frameList is laid out by
 * CreateTemplate and read by rotateAnimation, checkAdsList and onStop.
 */
package com.norvenex.display;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Presentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvenex.display.model.Frame;
import com.norvenex.display.model.Media;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import dranetia.shreyans.R;

public class DisplayActivity extends Presentation {
    private Context mContext;
    TextView textViewGoodsName, textViewGoodsPrice, textViewTotal, welcomeNote;
    LinearLayout cashWrapper, welcomeWrapper;
    Typeface face;
    private String CompanyName;
    private HashMap<String, String> ProfileData;
    private ImageView imageView;
    private final String ACTION_NAME = "ShowGoodsInfo";
    private final String ACTION_REFRESH = "refresh";
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    boolean isStop;
    ArrayList<String> imgPaths;
    Context context;
    DataBase database;
    static JSONObject jObj;
    static String json = "";
    public static String terminal_code;
    public static String groupId;
    /**
     * temInterval is the repeat period, in minutes, used by scheduleAlarm.
     */
    int download_time = 1;
    int temInterval = 1;
    int add_new_time = 60;
    int upload_hits_time = 1;
    int refreshMinite = 0;
    int templateRefreshTime = 0;
    /**
     * When this is "pos", CreateTemplate shifts every frame down by posHeight pixels.
     */
    public static String deviseType = "pos";
    int posHeight = 70;

    static String url = UserFunction.basicMURL;
    public static String api_url = url + "/Client_API/campaign.php";
    public static String templateDownlod_url = url + "/Client_API/groups.php";
    public static String device_reg_url = url + "/Client_API/device.php";
    /**
     * Defaults that apply until onCreate finds a stored width in the database.
     */
    public static int templateWidth = 800;
    public static int templateHeight = 690;
    /**
     * Static, so one frame list is shared by every instance and by any caller of these methods.
     */
    public static ArrayList<Frame> frameList = new ArrayList<Frame>();
    String hit_url = url + "/Client_API/campaign_results.php";
    /**
     * Offset for VideoView ids: image views get ids from 0 upward and video views from 20 upward.
     */
    int maxId = 20;
    /**
     * ci is the slideshow position in the current path list; duration is the hold time per slide
     * in milliseconds.
     */
    int ci = 0, duration = 5000;
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;
    private BroadcastReceiver mReceiver;
    private boolean mReceiverRegistered = false;
    public static boolean isDownloadCompleted = true;

    public DisplayActivity(Context outerContext, Display display) {
        super(outerContext, display);
        // The application context is used for the database, fonts and receiver registration, so
        // the receiver is registered with the app rather than with this presentation.
        this.context = getContext().getApplicationContext();
        database = new DataBase(context);
        mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overlay window types let the presentation draw outside an activity window; from API 26
        // TYPE_APPLICATION_OVERLAY replaces TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        setContentView(R.layout.activity_display);
        registerBoradcastReceiver();
        ProfileData = database.getUserDetails();
        // The profile map must contain both keys, because a missing one makes toString throw.
        CompanyName = ProfileData.get("PROFILE_COMPANY_NAME").toString();
        String language = ProfileData.get("PROFILE_LANGUAGE").toString();

        // Any language other than the three listed falls back to the English font.
        if (language.equals("English")) {

            face = Typeface.createFromAsset(mContext.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");

        } else if (language.equals("Chinese")) {

            face = Typeface.createFromAsset(mContext.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");

        } else if (language.equals("Sinhala")) {

            face = Typeface.createFromAsset(mContext.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");

        } else {

            face = Typeface.createFromAsset(mContext.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");

        }

        // Settings are stored as text. Height is read only when a width is present, and duration
        // is stored in seconds, so a stored 8 becomes 8000 ms.
        if (database.getMediaxData(MediaX.WIDTH).length() > 0) {
            templateWidth = Integer.valueOf(database.getMediaxData(MediaX.WIDTH));
            templateHeight = Integer.valueOf(database.getMediaxData(MediaX.HEIGHT));
        }
        if (database.getMediaxData(MediaX.DURATION).length() > 0) {
            duration = Integer.valueOf(database.getMediaxData(MediaX.DURATION)) * 1000;
        }
        cashWrapper = (LinearLayout) findViewById(R.id.cashWrapper);
        welcomeWrapper = (LinearLayout) findViewById(R.id.welcomeWrapper);
        textViewGoodsName = (TextView) findViewById(R.id.item);
        textViewGoodsPrice = (TextView) findViewById(R.id.price);
        textViewTotal = (TextView) findViewById(R.id.total);
        welcomeNote = (TextView) findViewById(R.id.welcome);
        imageView = (ImageView) findViewById(R.id.imageView);
        TextView totalTxt = (TextView) findViewById(R.id.total_txt);
        TextView priceTxt = (TextView) findViewById(R.id.price_text);

        textViewGoodsName.setTypeface(face);
        textViewGoodsPrice.setTypeface(face);
        textViewTotal.setTypeface(face);
        welcomeNote.setTypeface(face); 
        totalTxt.setTypeface(face);
        priceTxt.setTypeface(face);
        
        welcomeNote.setText("Welcome to " + CompanyName);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.move);
        welcomeNote.startAnimation(animation);

        // Starts the slideshow only after the views are bound, because play uses imageView.
        play();
    }

    public void registerBoradcastReceiver() {
        // Both onCreate and onStart call this method; the flag stops the receiver from being
        // registered twice.
        if (mReceiverRegistered) {
            return;
        }
        IntentFilter filters = new IntentFilter();
        filters.addAction(ACTION_NAME);
        filters.addAction(ACTION_REFRESH);
        // Registered with the app's local broadcasts on every API level, so only this app's own
        // broadcasts reach it.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, filters);
        mReceiverRegistered = true;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The broadcast must carry an action, because a null action throws here.
            if (action.equals(ACTION_NAME)) {

                // Total is converted to a number. A positive total shows the cart panel with the
                // three extras; zero or less brings back the welcome panel and leaves the cart
                // texts unchanged.
                if (Utility.getNumuricString(intent.getStringExtra("Total")) > 0) {

                    cashWrapper.setVisibility(View.VISIBLE);
                    welcomeWrapper.setVisibility(View.GONE);
                    textViewGoodsName.setText(intent.getStringExtra("GoodsName"));
                    textViewGoodsPrice.setText(intent.getStringExtra("GoodsPrice"));
                    textViewTotal.setText(intent.getStringExtra("Total"));

                } else {

                    cashWrapper.setVisibility(View.GONE);
                    welcomeWrapper.setVisibility(View.VISIBLE);

                }

            } else if (action.equals(ACTION_REFRESH)) {

                // A running slideshow keeps the list and duration it started with; the reloaded
                // values take effect only when play runs again at the end of that list.
                imgPaths = database.getAllMedia();
                if (database.getMediaxData(MediaX.DURATION).length() > 0) {
                    duration = Integer.valueOf(database.getMediaxData(MediaX.DURATION)) * 1000;
                }
                // An empty list stops the slideshow, while a non-empty one restarts it only if it
                // was stopped, so a show already playing is not reset.
                if (imgPaths.size() == 0) {
                    stop();
                } else {
                    if (isStop == true) {
                        play();
                    }
                }

            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        registerBoradcastReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, which registers the receiver again if the presentation is shown
        // again.
        if (mReceiverRegistered) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
            mReceiverRegistered = false;
        }
        // Relies on CreateTemplate having attached a VideoView to every dynamic frame.
        for (int i = 0; i < frameList.size(); i++) {
            if (frameList.get(i).getFrameType().equals("dynamic")) {
                frameList.get(i).getMyVideoView().stopPlayback();
            }
        }
    }

    /**
     * Rebuilds imgPaths from the file paths returned by database.getmediaByID, in the order they
     * are returned.
     */
    public void getImages(String fill_path) {

        ArrayList<Media> media_list = database.getmediaByID();
        imgPaths = new ArrayList<String>();
        for (Media media : media_list) {
            imgPaths.add(media.getFill_path());

        }
    }

    private void writeToFile(String data) {
        FileWriter writer = null;
        try {
            // Opened in append mode, so each call adds to the end of the log file.
            writer = new FileWriter("/sdcard/log.txt", true);
            writer.write(data);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hours are compared as integers, with the start included and the end excluded: an ad from "9"
     * to "17" matches at 16:59 but not at 17:00. Returns true at the first match. A frame with no
     * ads returns false, and a non-numeric hour throws NumberFormatException.
     */
    public boolean checkAdsList(int frame_idx) {
        int currentHours = 0;
        Calendar cal = Calendar.getInstance();
        currentHours = cal.get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < frameList.get(frame_idx).getAds().size(); i++) {
            String st_tiem = frameList.get(frame_idx).getAds().get(i).getStart_time();
            String end_time = frameList.get(frame_idx).getAds().get(i).getEnd_time();
            if (Integer.parseInt(st_tiem) <= currentHours && currentHours < Integer.parseInt(end_time)) {
                return true;
            }

        }
        return false;
    }

    /**
     * The first run is set to the start of the current minute, with seconds zeroed, and then
     * repeats every temInterval minutes (1 gives 60000 ms). alarmManager and pendingIntent must be
     * assigned before this method is called.
     */
    public void scheduleAlarm() {
        Date date = new Date();
        int hour = date.getHours();
        int minite = date.getMinutes();
        Calendar firingCal = Calendar.getInstance();
        firingCal.set(Calendar.HOUR_OF_DAY, hour);
        firingCal.set(Calendar.MINUTE, minite);
        firingCal.set(Calendar.SECOND, 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firingCal.getTimeInMillis(), temInterval * 1000 * 60, pendingIntent);
    }

    public void CreateTemplate() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.layout);
        // Each frame gets an ImageView whose id is the frame's index; it holds the placeholder
        // scaled to the frame size and is placed by top-left margins from the frame's x and y.
        for (int i = 0; i < frameList.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setId(i);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dfimg);
            int width = frameList.get(i).getWidth();
            int height = frameList.get(i).getHeight();
            imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(width, height);
            int marginleft = frameList.get(i).getX();
            int margintop = frameList.get(i).getY();
            // On a pos device a frame with y 100 gets a top margin of 170.
            if (deviseType.equals("pos")) {
                margintop = margintop + posHeight;
            }
            relativeParams.setMargins(marginleft, margintop, 0, 0);
            imageView.setLayoutParams(relativeParams);
            relativeLayout.addView(imageView);
            frameList.get(i).setImageview(imageView);

            // Dynamic frames also get a hidden VideoView with id maxId + i; it shares the image's
            // layout params, so it covers the same area.
            if (frameList.get(i).getFrameType().equals("dynamic")) {
                VideoView videoView = new VideoView(context);
                videoView.setId(maxId + i);
                videoView.setLayoutParams(relativeParams);
                videoView.setVisibility(View.GONE);
                relativeLayout.addView(videoView);
                frameList.get(i).setMyVideoView(videoView);
            }
        }
    }

    /**
     * Runs a card-flip loop on one frame. rotateLeft turns the image edge-on, its end swaps in the
     * next image, flipUp turns it back, and flipUp's end restarts rotateLeft. The start delay
     * stays on rotateLeft, so each turn waits duration - 600 ms (4400 ms for 5000), with 300 ms
     * for each half.
     */
    public void rotateAnimation(final int frameIndx, int duration, final ArrayList<String> imageList, final int animationIndex) {
        final ImageView view = frameList.get(frameIndx).getImageview();
        final ObjectAnimator rotateLeft = ObjectAnimator.ofFloat(view, "rotationY", 0, 90);
        rotateLeft.setDuration(300);
        rotateLeft.setStartDelay(duration - 600);
        rotateLeft.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateLeft.start();

        final ObjectAnimator flipUp = ObjectAnimator.ofFloat(view, "rotationY", -90, 0);
        flipUp.setDuration(300);
        flipUp.setInterpolator(new AccelerateDecelerateInterpolator());
        final ObjectAnimator flipUp1 = ObjectAnimator.ofFloat(view, "rotationY", -90, 0);
        flipUp1.setDuration(300);
        flipUp1.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateLeft.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The position is stored on the frame, so it persists across turns. Once it
                // reaches the list size, flipUp1 turns the view back without restarting
                // rotateLeft, which ends the loop.
                int currentIndex = frameList.get(frameIndx).getCurrrentImg();
                if (currentIndex < imageList.size()) {
                    Bitmap b = Utility.decodeFileD(new File(imageList.get(currentIndex)));
                    view.setImageBitmap(b);
                    flipUp.start();
                    currentIndex = currentIndex + 1;
                    frameList.get(frameIndx).setCurrrentImg(currentIndex);
                } else {
                    view.clearAnimation();
                    flipUp1.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        flipUp.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rotateLeft.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }

    /**
     * Both animations keep alpha at 1.0, so they act as timers rather than visible fades.
     * halfSecondDelay runs 200 ms; fadeAnim then waits dutation and runs 200 ms more, and its end
     * shows the next image and starts the cycle again. With 5000 ms each image stays about 5400
     * ms, and the first image appears only after one full cycle.
     */
    public void fadeinAnimation(int dutation, final ArrayList<String> imgPaths) {
        final Animation halfSecondDelay = new AlphaAnimation(1.0f, 1.0f);
        halfSecondDelay.setInterpolator(new DecelerateInterpolator());
        halfSecondDelay.setDuration(200);
        final Animation fadeAnim = new AlphaAnimation(1.0f, 1.0f);
        fadeAnim.setInterpolator(new AccelerateInterpolator());
        fadeAnim.setStartOffset(dutation);
        fadeAnim.setDuration(200);
        fadeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Uses the list passed in, not the field. After the last image, play reloads from
                // the database and starts again at index 0.
                if (imgPaths.size() == 0) {
                    stop();
                } else {
                    if (ci < imgPaths.size()) {
                        Bitmap bitmap = Utility.decodeFileD(new File(imgPaths.get(ci)));
                        imageView.setImageBitmap(bitmap);
                        imageView.startAnimation(halfSecondDelay);
                        ci++;
                    } else {
                        play();
                    }
                }
            }
        });
        halfSecondDelay.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(fadeAnim);
            }
        });
        imageView.startAnimation(halfSecondDelay);

    }

    /**
     * Clears the current animation and resets ci, so the new cycle starts from the first stored
     * path.
     */
    public void play() {
        imageView.clearAnimation();
        ci = 0;
        imgPaths = database.getAllMedia();
        if (imgPaths.size() > 0) {
            fadeinAnimation(duration, imgPaths);
            isStop = false;
        } else {
            stop();
        }
    }

    /**
     * Setting isStop tells the refresh receiver to call play again once media is available.
     */
    private void stop() {
        isStop = true;
        imageView.setImageResource(R.drawable.dfimg);
        imageView.clearAnimation();
    }

    /**
     * Looks up the platform's navigation_bar_height dimension by name and returns 0 when it is not
     * defined.
     */
    public int getNavigationBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
