/*
 * Shows a full-screen, non-cancelable help dialog that pages through five images. Two
 * TouchImageViews in a ViewFlipper take turns: next and back load the new page into the hidden
 * view and flip to it. pos is the page index and sliderPos records which view is showing. Arrow
 * buttons and two tap layers both call next and back, and three close buttons dismiss the dialog.
 */
package com.norvenex.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.lib.gif.TouchImageView;

import dranetia.shreyans.R;

@SuppressLint("NewApi")
public class UserGuide extends Dialog {

	Context context;
	TouchImageView img1,img2;
	Button btnNext,btnclose,btnClose1,btnClose2;
	/**
	 * Page order; pos indexes this array, so it stays between 0 and 4.
	 */
	int[] id = {
			R.drawable.kotedited0,
			R.drawable.kotedited1,
			R.drawable.kotedited2,
			R.drawable.kotedited3,
			R.drawable.kotedited4
	};
	int pos = 0;
	ViewFlipper mViewFlipper;
	/**
	 * 0 means img2 holds the current page and img1 receives the next one; 1 means the reverse.
	 */
	int sliderPos = 0;
	
	public UserGuide(Context context) 
	{
		super(context, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
		this.context = context;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_help);
		// With cancel off, the back key and outside taps do not close the dialog; only the three
		// close buttons do.
		this.setCancelable(false);
		
		btnClose1 = (Button) findViewById(R.id.btn_close1);
		btnClose2 = (Button) findViewById(R.id.btn_close2);
		btnclose = (Button) findViewById(R.id.close);
		mViewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		img2 = (TouchImageView) findViewById(R.id.slider1);
		img1 = (TouchImageView) findViewById(R.id.slider2);

		btnNext = (Button) findViewById(R.id.next);
		Button btnBack = (Button) findViewById(R.id.back);
		View next_layer = findViewById(R.id.next_layer);
		View back_layer = findViewById(R.id.back_layer);
		
		
				
		img2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		img1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				
		img2.setImageResource(id[0]);
		        
		
		
		next_layer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				next();
				
			}
		});
		back_layer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
				
			}
		});
				
		
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) 
			{
				next();
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				back();
			}
		});
		btnclose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
			}
		});
		btnClose1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
			}
		});
		btnClose2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
			}
		});
	}
	
	
	
	public void next(){
		// Example: at pos 3 this moves to 4, loads the last image and, since 4 equals id.length -
		// 1, hides Next. At pos 4 it changes nothing except hiding Next again.
		if (pos < id.length - 1)
		{
			pos++;
			mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_right));
			mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.out_from_left));
			// The choice of showNext or showPrevious follows sliderPos, not the paging direction;
			// direction shows only in the animations set above.
			if (sliderPos == 0)
			{
				img1.ins();
				img1.setImageResource(id[pos]);
				mViewFlipper.showNext();
				sliderPos = 1;
			} else
			{
				img2.ins();
				img2.setImageResource(id[pos]);
				mViewFlipper.showPrevious();
				sliderPos = 0;
			}

		}
		if (pos == id.length - 1)
		{
			btnNext.setVisibility(View.GONE);
		}
	}
	public void back(){
		
        // Stepping back always leaves a later page available, so Next is shown again and both
        // extra close buttons are hidden, even at pos 0 where nothing else changes.
        btnClose1.setVisibility(View.GONE);
        btnClose2.setVisibility(View.GONE);
		btnNext.setVisibility(View.VISIBLE);

		if (pos > 0)
		{
			pos--;
			mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_left));
			mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.out_from_right));

			if (sliderPos == 0)
			{
				img1.ins();
				img1.setImageResource(id[pos]);
				mViewFlipper.showNext();
				sliderPos = 1;
			} else
			{
				img2.ins();
				img2.setImageResource(id[pos]);
				mViewFlipper.showPrevious();
				sliderPos = 0;
			}
		}
		
	}
	
	/**
	 * Resets to the first page in whichever view sliderPos marks as showing, without flipping or
	 * animating; btnNext visibility is left unchanged.
	 */
	public void insSlider1(){
		pos = 0;
		if (sliderPos == 0)
		{
			TouchImageView sli = (TouchImageView) findViewById(R.id.slider1);
			sli.setImageResource(id[pos]);
			sli.ins();
		} else
		{
			ImageView sli = (ImageView) findViewById(R.id.slider2);
			sli.setImageResource(id[pos]);
		}
		btnClose1.setVisibility(View.GONE);
		btnClose2.setVisibility(View.GONE);
	}
	
	
	public void close(){
		
	}

}
