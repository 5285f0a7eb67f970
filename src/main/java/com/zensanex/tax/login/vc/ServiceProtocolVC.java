/*
 * Shows the service agreement text. onCreate sets the layout and lets setupViews title the nav bar
 * "服务协议" and find protocolView. It then reads the raw service_protocol resource as UTF-8 and puts
 * the whole text into that view. A successful login closes the screen.
 */
package com.zensanex.tax.login.vc;

import android.os.Bundle;
import android.widget.TextView;

import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ServiceProtocolVC extends AppBaseActivity {

	private TextView protocolView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_service_protocol);
        // setupViews must run before the final setText, because it is what assigns protocolView.
        setupViews();
        setupListeners();
        
        InputStream in = getResources().openRawResource(R.raw.service_protocol);
        InputStreamReader inputStreamReader = null;
        
		try {
			inputStreamReader = new InputStreamReader(in, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		
		try {
			// Each line is appended followed by a newline, so the text always ends in one and
			// Windows line endings become plain newlines. If reading fails partway, the lines read
			// so far are still shown.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			in.close();
		} catch (IOException e) {
		}
		
		protocolView.setText(sb.toString());

    }
    
	@Override
	protected void setupViews()
	{
		super.setupViews();
		
		customNavBar.titleView.setText("服务协议");
		
		protocolView = (TextView)findViewById(R.id.service_protocol);
	}
	
	@Override
	protected void setupListeners() {
		super.setupListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onLoginSuccess() {
		super.onLoginSuccess();
		finish();
	}

}
