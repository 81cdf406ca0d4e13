/*
 * Collects an optional drawn signature, customer name and comment for an invoice and hands them to
 * a subclass through conform. onCreate builds the view, pre-fills the name from the receipt's
 * customer and stamps the current time. It shows or hides the comment field from the profile
 * setting and the signature section from the showSignature flag. On submit, a visible signature
 * pad leads to a resized image being stored and wrapped in an upload request and a signature
 * model; otherwise both are passed as null. Cancel is left abstract, so the subclass decides what
 * cancelling means.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.api.model.request.ImageUploadRequest;
import com.norvenex.models.InvoiceSignatureModel;
import com.norvenex.models.MainInvoiceId;
import com.norvenex.models.Receipt1;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import dranetia.shreyans.R;

public abstract class ESignatureDialog extends Dialog {

    private static final String TAG = "ESignatureDialog";

    //widgets
    private Button buttonSubmit, buttonCancel;
    private TextView dateTextView;
    private SignaturePad signaturePad;
    private EditText customerNameEditText, commentEditText;
    private Context context;
    private ImageView resetImageView;
    private MainInvoiceId mainInvoiceId;
    private Receipt1 receipt;
    /**
     * True shows the signature pad, name and date; false hides them and retitles the dialog as an
     * invoice note.
     */
    private boolean showSignature;
    private ProgressDialog progressDialog;


    public ESignatureDialog(Context context, Receipt1 receipt, MainInvoiceId mainInvoiceId, boolean showSignature) {
        super(context);

        this.context = context;
        this.receipt = receipt;
        this.mainInvoiceId = mainInvoiceId;
        this.showSignature = showSignature;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//To disable title bar
        setContentView(R.layout.e_signature_dialog_layout);
        // Back and outside taps do nothing, so only Cancel or Submit close it.
        setCancelable(false);

        buttonSubmit = findViewById(R.id.button_submit);
        buttonCancel = findViewById(R.id.button_cancel);
        signaturePad = findViewById(R.id.signature_pad);
        dateTextView = findViewById(R.id.date_textview);
        customerNameEditText = findViewById(R.id.customer_name_edittext);
        commentEditText = findViewById(R.id.comment_edittext);
        resetImageView = findViewById(R.id.reset_imageview);
        CardView signatureCardView = findViewById(R.id.signature_card_view);
        TextView signatureTopicTextView = findViewById(R.id.signature_topic_text);
        TextInputLayout customerWrapper = findViewById(R.id.customer_wrapper);
        TextInputLayout commentWrapper = findViewById(R.id.comment_wrapper);

        // show customer name if customer added
        if (receipt.getCustomer () != null) {
            // A customer id of "COM1" gets no pre-filled name, and neither does a customer without
            // a first name; the field then starts empty.
            if (!receipt.getCustomer ().getCustomerId ().equals ("COM1")) {
                if (receipt.getCustomer ().getCustomerFirstName () != null) {
                    customerNameEditText.setText (receipt.getCustomer ().getCustomerFirstName ());
                }
            }
        }

        // Taken once when the dialog is built. The same string is shown and later saved as the
        // signature time, so it records when the dialog opened, not when Submit was tapped. The
        // pattern puts a hyphen and a space between the date and the time.
        String toDay = new SimpleDateFormat("yyyy-MM-dd- HH:mm:ss").format(Calendar.getInstance().getTime());
        dateTextView.setText(toDay);

        // Handle e-signature comment based on settings
        if(ProfileData.getInstance ().getReceiptComment () == 1){
            commentWrapper.setVisibility(View.VISIBLE);
        } else {
            commentWrapper.setVisibility(View.GONE);

            // Update the layout parameters of dateTextview
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Set the desired margins in pixels
            layoutParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.between_two_views), 0, 0);
            // The dimension is read in pixels and truncated by the int cast; these params replace
            // whatever the layout set for the date view.
            dateTextView.setLayoutParams(layoutParams);
        }

        if(showSignature){
            signatureTopicTextView.setText(context.getString(R.string.dialog_add_tip_draw_your_signature));
            signatureCardView.setVisibility(View.VISIBLE);
            signaturePad.setVisibility(View.VISIBLE);
            customerNameEditText.setVisibility(View.VISIBLE);
            dateTextView.setVisibility(View.VISIBLE);
            customerWrapper.setVisibility(View.VISIBLE);
        } else {
            signatureTopicTextView.setText(context.getString(R.string.dialog_add_tip_toast_inv_note));
            signatureCardView.setVisibility(View.GONE);
            signaturePad.setVisibility(View.GONE);
            customerNameEditText.setVisibility(View.GONE);
            dateTextView.setVisibility(View.GONE);
            customerWrapper.setVisibility(View.GONE);
        }


        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        //for cancel the window
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel is the subclass's abstract override here, so it need not close the
                // dialog; dismiss makes sure it does.
                cancel();
                dismiss();

            }
        });

        // Reset signature bitmap
        resetImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signaturePad.clear();
            }
        });

        //conform the order
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d(TAG, "_commentEditText_ " + commentEditText.getText().toString());

                String commentString = commentEditText.getText().toString().trim();

                Log.d(TAG, "_commentEditText_ " + commentString);
                // The progress dialog and the disabled button guard against a second tap while the
                // submit work runs.
                progressDialog = Utility.showProgress(context);

                buttonSubmit.setEnabled(false);

                // The pad's visibility mirrors showSignature, so this chooses between a signed and
                // an unsigned confirmation. The signature bitmap is scaled to a fixed 320 by 320
                // pixels with filtering, which stretches a non-square drawing.
                if (signaturePad.getVisibility() == View.VISIBLE) {
                    //Resize signature bitmap
                    Bitmap resizeSignatureBitmap = Bitmap.createScaledBitmap(signaturePad.getTransparentSignatureBitmap(), 320, 320, true);

                    String customer_name = customerNameEditText.getText().toString().trim();

                    //Store signature image and get file path
                    String imagePath = Utility.storeImage(resizeSignatureBitmap, mainInvoiceId.getMainInvoiceNumber(), context);

                    // The stored file path goes into both the upload request and the signature
                    // model, so both refer to the same image.
                    ImageUploadRequest imageUploadRequest = new ImageUploadRequest();
                    imageUploadRequest.setKey(ProfileData.getInstance().getAppKey());
                    imageUploadRequest.setAction ("UPLOAD_FILES");
                    imageUploadRequest.setDataType("CUSTOMER_SIGNATURE");
                    imageUploadRequest.setImageFile(imagePath);

                    // The delete and backup flags start at 0, and the cashier name comes from the
                    // current profile user.
                    InvoiceSignatureModel invoiceSignatureModel = new InvoiceSignatureModel();
                    invoiceSignatureModel.setDateTime ( toDay);
                    invoiceSignatureModel.setCustomerName (customer_name);
                    invoiceSignatureModel.setImagePath ( imagePath );
                    invoiceSignatureModel.setInvoiceCashierName ( ProfileData.getInstance().getUser(context).getUserName() );
                    invoiceSignatureModel.setInvoiceDeleteFlag( 0 );
                    invoiceSignatureModel.setIsBackUp( 0 );
                    invoiceSignatureModel.setAppKey ( ProfileData.getInstance().getAppKey() );

                    conform(commentString, invoiceSignatureModel, imageUploadRequest);
                }else {
                    // Without a signature both objects are null, so conform must accept nulls for
                    // them.
                    conform(commentString, null, null);
                }

                // The progress dialog and this dialog close as soon as conform returns, so any
                // work conform starts asynchronously outlives them.
                progressDialog.dismiss();
                dismiss();
            }
        });
    }

    /**
     * Receives the trimmed comment, which may be empty, plus the signature model and upload
     * request, both null when no signature was shown.
     */
    public abstract void conform(String commentString, InvoiceSignatureModel invoiceSignatureModel, ImageUploadRequest imageUploadRequest);

    /**
     * Redeclared abstract so each subclass must say what a cancel does; the Cancel button calls it
     * before dismissing.
     */
    @Override
    public abstract void cancel();




}
