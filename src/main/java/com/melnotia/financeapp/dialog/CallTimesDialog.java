/*
 * Dialog whose body is a layout resource chosen by the caller, inflated in the constructor so the
 * text view and the two buttons can be reached and wired before the dialog is shown.
 */
package com.melnotia.financeapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnotia.financeapp.R;

public class CallTimesDialog extends Dialog{


	private TextView text;
	
	
	private Button messageButton;
	
	private Button callButton;
	
	public CallTimesDialog(Context context, int resource) {
		super(context,R.style.dialog);
		
		setCustomDialog(resource);
	}
	
	private void setCustomDialog(int resource){
		// The layout must contain views with ids text, message and call; a missing one leaves its
		// field null and the matching setter then fails.
		View myView = LayoutInflater.from(getContext()).inflate(resource, null);
		text=(TextView) myView.findViewById(R.id.text);
		messageButton=(Button) myView.findViewById(R.id.message);
		callButton=(Button) myView.findViewById(R.id.call);
		
		super.setContentView(myView);
	}

	public TextView getTextView(){
		return this.text;
	}
	
	public Button getMessageButton(){
		return this.messageButton;
	}
	
	public void setOnPositiveListener(android.view.View.OnClickListener onClick){
		messageButton.setOnClickListener(onClick);
	}
	
	public void setOnNegativeListener(android.view.View.OnClickListener onClick){
		callButton.setOnClickListener(onClick);
	}
}
