/*
 * Shows a non-cancelable prompt with a text field and two buttons, and reports the outcome to
 * subclasses through cancle() and conform(String). Callers set the title, body, button text,
 * cancel visibility and isText before the dialog is first shown, because onCreate reads them once
 * to fill the views. In text mode the btnReturn33 button confirms the typed text and the confirm
 * button skips. Otherwise btnReturn33 cancels, and the confirm button accepts input only when
 * instance.getCreditNoteValue reports a value above zero.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenex.util.KeyBoad_payment;
import com.norvenex.util.Utility;

import dranetia.shreyans.R;

public abstract class InputDialog extends Dialog {
	
	Activity activity;
	Context context;
	Typeface face;
	TextView text;
	KeyBoad_payment instance;
	
	View layout;
	private EditText textInput;

	private Button Cancel;
	
	boolean cancelButtonVisible = true;
	
	String msgBody ;
	String title ;
	String btnConformText ;
	
	boolean isText = false ;
	
	
	/**
	 * This constructor leaves instance null, so it fits text mode, where getCreditNoteValue is
	 * never called.
	 */
	public InputDialog(Activity context) {
		super(context);
		this.context = context;
		this.activity = context;
	}
	
	public InputDialog(Activity context, KeyBoad_payment instance) {
		super(context);
		this.context = context;
		this.activity = context;
		this.instance = instance;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_two);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // Back presses and outside touches cannot close the dialog, so the two buttons are the
        // only way out.
        setCancelable(false);
        
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");

	    layout = getLayoutInflater().inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toastText));
	    text = (TextView) layout.findViewById(R.id.toastText);
	    text.setTypeface(face);
        
        TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvTitle.setTypeface(face);
        tvTitle.setText(title);
        
        
        TextView tvBody = (TextView)findViewById(R.id.tvBody);
        tvBody.setTypeface(face);
        tvBody.setText(msgBody);
        
        textInput = (EditText)findViewById(R.id.textInput);
        textInput.setVisibility(View.VISIBLE);
        
        
        Cancel = (Button)findViewById(R.id.btnReturn33);
        if(cancelButtonVisible){
        	Cancel.setVisibility(View.VISIBLE);
        }else{
        	Cancel.setVisibility(View.GONE);
        }
        
        // In text mode this button confirms: when Utility.checkEditableEmpty returns false, the
        // text is read, the dialog is dismissed and conform receives the text. Empty input leaves
        // the dialog open with no message. In the other mode it dismisses and calls cancle.
        Cancel.setOnClickListener(new View.OnClickListener() {
	        
	        @Override
	        public void onClick(View v) {
	        	
	        	if(isText){
	        		if(!Utility.checkEditableEmpty(textInput.getEditableText())){
	        			
	        			String text = textInput.getText().toString();
						dismiss();
			        	conform(text);
	        		}
	        	}else{
	        		
	        		dismiss();
		        	cancle();
	        	}
	        }
	    });
        
        Button Conform = (Button)findViewById(R.id.btnConfirm);
        Conform.setTypeface(face);
        Conform.setText(btnConformText);
        
        // Text mode swaps the button roles: btnReturn33 shows btnConformText and the confirm
        // button shows the skip string, matching the swapped click handlers. Only in this mode is
        // the field set to plain text; otherwise it keeps the layout's input type.
        if(isText){
        	textInput.setInputType(InputType.TYPE_CLASS_TEXT);
        	Cancel.setText(btnConformText);
        	Conform.setText(context.getResources().getString(R.string.skip_si));
        }
        
        Conform.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	
            	if(isText){
            		dismiss();
                	cancle();
            	}else{
            		
            		if(!Utility.checkEditableEmpty(textInput.getEditableText())){
	        			
	        			String text = textInput.getText().toString();
	        			// An entry is accepted only if instance maps it to a credit note value
	        			// above zero. A result of 0 or less shows the invalid toast and keeps the
	        			// dialog open for another try.
	        			if(instance.getCreditNoteValue(text) > 0){
	        				dismiss();
		                	conform(text);
	        			}else{
	        				Toast.makeText(context, context.getResources().getString(R.string.toast_inv_crid_invalid_chk_si), Toast.LENGTH_SHORT).show();
	        			}
	        		}
            	}
            }
        });
	}
	
	public String getMsgBody() {
		return msgBody;
	}

	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * This takes effect only if called before the dialog is first shown, since onCreate applies it
	 * once.
	 */
	public void setVisibleCancelBtn(boolean visibile) {
		this.cancelButtonVisible = visibile;
	}
	
	public String getBtnConformText() {
		return btnConformText;
	}

	public void setBtnConformText(String btnConformText) {
		this.btnConformText = btnConformText;
	}

	public boolean isText() {
		return isText;
	}

	/**
	 * The labels are set from this flag once in onCreate, but both click handlers read it again on
	 * every click, so changing it later switches behaviour without relabelling the buttons.
	 */
	public void setText(boolean isText) {
		this.isText = isText;
	}

	/**
	 * cancle runs after dismissal on cancel or skip. conform receives the non-empty text that
	 * passed the current mode's check.
	 */
	public abstract void cancle();
	public abstract void conform(String input);
}
