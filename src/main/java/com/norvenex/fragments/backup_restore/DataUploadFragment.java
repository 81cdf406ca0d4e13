/*
 * Screen that backs local invoice data up to the cloud in repeated batches and shows progress in
 * an overlay with a circular bar and a percentage label. onAttach keeps the host activity as both
 * context and activity, and onCreateView inflates and styles the views and wires the click
 * listeners. Either the upgrade button or the update image checks connectivity through
 * CheckInternet on the thread pool, then asks for confirmation. Confirming sizes the progress step
 * and calls uploadDataForClear, which starts one CloudUpload after another until no invoices
 * remain. The static flags CloudUpload.isRunning and MainActivity.autoBackupOn are shared with the
 * rest of the app and are switched around each run; onDestroy clears isRunning so that later
 * results skip all UI updates.
 */
package com.norvenex.fragments.backup_restore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norvenex.dialog.ConformDiolog;
import com.norvenex.fragments.ExtraItemFragment;
import com.norvenex.job.CheckInternet;
import com.norvenex.util.CloudUpload;
import com.norvenex.util.DataBase;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * A simple {@link Fragment} subclass that uploads local data to the cloud.
 * Use the {@link DataUploadFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DataUploadFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String uname;
    DataBase db;
    View layout_01;
    /**
     * Progress increment handed to each CloudUpload; the default of 50 is always replaced by the
     * confirm handlers before an upload starts.
     */
    int jobProgress=50;
    private String mParam1;
    private String mParam2;
    private Typeface face;
    private Typeface faceIcon;
    private Context context;
    private Activity activity;
    private TextView text;
    private View layout;
    private View rootView;
    private OnFragmentInteractionListener mListener;
    ProgressBar mProgress;
    TextView tv;
    TextView tvMsg1;
    private TextView btnTextTry;

    View wrapper_progress;

    public DataUploadFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DataUploadFragment.
     */
    public static DataUploadFragment newInstance(String param1, String param2) {
        DataUploadFragment fragment = new DataUploadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        this.context = context;
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_data_upload, container, false);

        // The database handle is read again by the confirm handlers and by the upload callback to
        // decide whether another batch is needed.
        db = new DataBase(context);

        System.out.println(UserFunction.currentFrag + " DataUploadFragment");
        face = Typeface.createFromAsset(context.getAssets(),
                "fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon = Typeface.createFromAsset(context.getAssets(),
                "Font-Awesome-5-Free-Solid-900.otf");

        // The toast view is inflated once here and reused by both no-internet toasts, which only
        // swap its text.
        layout = getActivity().getLayoutInflater().inflate(R.layout.toast_layout,
                (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        // Unlike onCreate, this read has no null check, so the fragment must be given arguments
        // that carry a "uname" entry; newInstance stores only param1 and param2.
        uname = getArguments().getString("uname");

        // The title view is looked up with an id from the com.hbb20 library's R class, not from
        // the app's own R.
        TextView title = rootView.findViewById(com.hbb20.R.id.title);

        TextView btnBack = rootView.findViewById(R.id.btn_back);
        TextView tvTitleOne = rootView.findViewById(R.id.tvTitleOne);
        btnBack.setTypeface(faceIcon);
        tvTitleOne.setTypeface(face);
        ImageView imgUpdate = (ImageView)rootView.findViewById(R.id.imgUpdate);
        Button btnUried = rootView.findViewById(R.id.btnUpgrade);
        mProgress = (ProgressBar) rootView.findViewById(R.id.circularProgressbar);
        tv = (TextView) rootView.findViewById(R.id.tv);
        tvMsg1 = (TextView) rootView.findViewById(R.id.tvMsg1);
        btnTextTry = (TextView) rootView.findViewById(R.id.tv_btnTry);
        wrapper_progress = (View) rootView.findViewById(R.id.wrapper_progress);

        title.setTypeface(face);
        btnTextTry.setTypeface(face);
        tvMsg1.setTypeface(face);

        tvTitleOne.setText(context.getResources().getString(R.string.data_upload_frag_backup));

        //progress
        Drawable draw = context.getResources().getDrawable(R.drawable.progress_pracentage);
        // The bar starts empty with the secondary track full, and its maximum of 100 matches the
        // percentage text; CloudUpload receives mProgress and tv and advances both during a run.
        mProgress.setProgress(0);   // Main Progress
        mProgress.setSecondaryProgress(100); // Secondary Progress
        mProgress.setMax(100); // Maximum Progress
        mProgress.setProgressDrawable(draw);

        try {
            String nowVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Utility.showBackArrow decides whether going back replaces the screen with
        // ExtraItemFragment or falls back to the activity's normal back handling.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.showBackArrow(activity, context)) {
                    ((MainActivity) getActivity()).replaceFragment(new ExtraItemFragment());

                } else {
                    activity.onBackPressed();
                }
            }
        });
        // Tapping the label always clears the message and hides the retry link. The overlay closes
        // only when the label shows a final "OK" or "Fail", so taps while a percentage is shown
        // leave it open.
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvMsg1.setText("");
                btnTextTry.setVisibility(View.GONE);
                if (tv.getText().toString().equals("OK")){
                    wrapper_progress.setVisibility(View.GONE);
                }else if (tv.getText().toString().equals("Fail")){
                    wrapper_progress.setVisibility(View.GONE);
                }
            }
        });

        // The retry link only dismisses the overlay after a failure; it does not start a new
        // upload, so the user must press upload again.
        btnTextTry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tv.getText().toString().equals("Fail")){
                    wrapper_progress.setVisibility(View.GONE);
                    btnTextTry.setVisibility(View.GONE);
                }
            }
        });
        Utility.createBackLink(btnTextTry, context.getResources().
                getString(R.string.data_upload_frag_btn_try_agin));

        // The link stays hidden until uploadDataForClear reports a failure and makes it visible.
        btnTextTry.setVisibility(View.GONE);

        // The connectivity check runs on the thread pool. Its result callback shows either the
        // confirmation dialog or the no-internet toast, and only confirmation starts an upload.
        btnUried.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CheckInternet(context) {
                    @Override
                    public void result(Boolean aBoolean) {
                        if (aBoolean) {
                            ConformDiolog conformDiolog = new ConformDiolog(activity) {

                                @Override
                                public void conform(String msgId) {

                                    // Batches are counted as one per 2000 invoice lines, plus one,
                                    // and the step is 50/(batches*4) in integer division. For
                                    // example, 4500 lines give 4500/2000+1 = 3 batches and a step
                                    // of 50/12 = 4; at 13 or more batches the step becomes 0.
                                    int bulkCount=(db.getInvoiceLineCount()/2000)+1;
                                    jobProgress=50/(bulkCount*4);

                                    mProgress.setProgress(0);
                                    tv.setText("0%");
                                    // The bar and label are reset before the overlay is shown so
                                    // that an earlier run's "OK" or "Fail" does not remain
                                    // visible.
                                    wrapper_progress.setVisibility(View.VISIBLE);
                                    uploadDataForClear();
                                }

                                @Override
                                public void cancle() {
                                }
                            };

                            conformDiolog.setTitle(context.getResources()
                                    .getString(R.string.data_upload_frag_cloud_upload_msg_title));
                            conformDiolog.setMsgBody(context.getResources().getString(R.string.data_upload_frag_cloud_upload_msg));
                            conformDiolog.setBtnConformText(context.getResources().
                                    getString(R.string.data_upload_frag_btn_ok));
                            conformDiolog.show();
                        } else {
                            text.setText(context.getResources().getString(R.string.data_upload_frag_login_internet_chk));
                            text.setTypeface(face);
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        // The update image runs exactly the same check, confirm and upload sequence as the upgrade
        // button, including the same step calculation.
        imgUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CheckInternet(context) {
                    @Override
                    public void result(Boolean aBoolean) {
                        if (aBoolean) {
                            ConformDiolog conformDiolog = new ConformDiolog(activity) {

                                @Override
                                public void conform(String msgId) {

                                    int bulkCount=(db.getInvoiceLineCount()/2000)+1;
                                    jobProgress=50/(bulkCount*4);

                                    mProgress.setProgress(0);
                                    tv.setText("0%");
                                    wrapper_progress.setVisibility(View.VISIBLE);
                                    uploadDataForClear();
                                }

                                @Override
                                public void cancle() {
                                }
                            };

                            conformDiolog.setTitle(context.getResources()
                                    .getString(R.string.data_upload_frag_cloud_upload_msg_title));
                            conformDiolog.setMsgBody(context.getResources().getString(R.string.data_upload_frag_cloud_upload_msg));
                            conformDiolog.setBtnConformText(context.getResources().
                                    getString(R.string.data_upload_frag_btn_ok));
                            conformDiolog.show();
                        } else {
                            text.setText(context.getResources().getString(R.string.data_upload_frag_login_internet_chk));
                            text.setTypeface(face);
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Only the listener reference is dropped here; context and activity stay set until the
     * fragment is attached again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Runs one upload batch and, through its callback, calls itself again until the local invoice
     * list is empty. The progress views and jobProgress are passed to every batch, so all passes
     * share one bar.
     */
    public void uploadDataForClear() {

        // The flag is raised first because every UI update in the callback below and in the
        // offline branch checks it; if onDestroy has cleared it, results are dropped silently.
        CloudUpload.isRunning = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            // Auto backup is switched off for the length of the run and switched back on in every
            // finishing path: completion, failure and no network.
            MainActivity.autoBackupOn  = false;

            new CloudUpload(context, uname, false, false, mProgress, tv, jobProgress) {

                @Override
                public void finalResult(boolean result, String resultmsg) {
                    // A successful batch is not the end of the run: the callback checks the
                    // database again and only finishes once getAllInvoices returns an empty list.
                    if (result) {

                        // keep uploading batches until no invoices remain locally
                        if (db.getAllInvoices().size() > 0) {
                            // Each recursive call creates a new CloudUpload and sets isRunning to
                            // true again, so a long backup is a chain of separate uploads and not
                            // a single loop.
                            uploadDataForClear();
                        } else {
                            // The final "OK" state is written only if the views exist and the run
                            // was not cancelled by onDestroy in the meantime.
                            if (mProgress != null) {
                                if (CloudUpload.isRunning) {
                                    mProgress.setProgress(100);
                                    tv.setText("OK");
                                    tvMsg1.setText(context.getResources().getString(R.string.data_upload_frag_msg_data_backup));
                                }
                            }

                            MainActivity.autoBackupOn  = true;
                            CloudUpload.isRunning = false;
                        }
                    } else {
                        // On failure auto backup is restored first, and the failure text and retry
                        // link are shown only while the run is still marked as active.
                        MainActivity.autoBackupOn = true;
                        if (mProgress != null) {
                            if (CloudUpload.isRunning) {
                                tv.setText("Fail");
                                tvMsg1.setText(context.getResources
                                        ().getString(R.string.data_upload_frag_msg_backup_problem));
                                btnTextTry.setVisibility(View.VISIBLE);
                            }
                        }
                        CloudUpload.isRunning = false;
                    }
                }
            };
        } else {

            // When there is no active network at this point, no CloudUpload is created and the
            // screen goes straight to the failure state. This can happen between batches even
            // after CheckInternet succeeded.
            if (mProgress != null) {
                if (CloudUpload.isRunning) {
                    tv.setText("Fail");
                    tvMsg1.setText(context.getResources
                            ().getString(R.string.data_upload_frag_msg_backup_problem));
                    btnTextTry.setVisibility(View.VISIBLE);
                }
            }
            MainActivity.autoBackupOn = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared flag makes any callback that arrives later skip the UI updates for
        // this destroyed fragment's views.
        CloudUpload.isRunning = false;
    }

    /**
     * Callback for passing interaction events from this fragment
     * to its host.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Hosts that want interaction events implement this, and onButtonPressed forwards a Uri to
         * it only while a listener is set.
         */
        void onFragmentInteraction(Uri uri);
    }
}
