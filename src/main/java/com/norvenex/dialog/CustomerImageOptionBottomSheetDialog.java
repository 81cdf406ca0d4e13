/*
 * A bottom sheet offers three photo actions for a customer: take a photo, choose one, or remove
 * the current one. Tapping a row calls the matching abstract method, and the subclass supplies
 * what each action does. The sheet only inflates the layout and wires the taps; it holds no state
 * and does not dismiss itself.
 */
package com.norvenex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import dranetia.shreyans.R;

public abstract class CustomerImageOptionBottomSheetDialog extends BottomSheetDialog {

    public CustomerImageOptionBottomSheetDialog(Context context) {
        super(context, R.style.BottomSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_image_option_bottom_sheet_dialog);
        LinearLayout openCameraBottomSheet=(LinearLayout) findViewById(R.id.take_photo);
        LinearLayout openGalleryBottomSheet=(LinearLayout) findViewById(R.id.choose_photo);
        LinearLayout removePhotoBottomSheet=(LinearLayout) findViewById(R.id.remove_photo);



        openCameraBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCameraBottomSheet();
            }
        });


        openGalleryBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGalleryBottomSheet();
            }
        });

        removePhotoBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removePhotoBottomSheet();
            }
        });
    }

    /**
     * The sheet stays open after a tap, so each implementation must close it if that is needed.
     */
    public abstract void openCameraBottomSheet();
    public abstract void openGalleryBottomSheet();
    public abstract void removePhotoBottomSheet();
}
