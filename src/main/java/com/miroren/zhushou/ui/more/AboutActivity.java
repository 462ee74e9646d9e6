/*
 * Fills the about screen: a version line, then three tip views whose text joins fixed Chinese
 * sentences with strings returned by DESHelper.decrypt.
 */
package com.miroren.zhushou.ui.more;

import android.os.Bundle;
import android.widget.TextView;

import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBaseActivity;
import com.umeng.comm.core.utils.DESHelper;

public class AboutActivity extends LingLingBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about);
		
        TextView version_info = (TextView)findViewById(R.id.version_info);
        // The version name from LotteryUtil is appended after the fixed client label.
        String contentString = "当前版本：android 客户端"+LotteryUtil.getAppVersionName();
        version_info.setText(contentString);
        
        
        String tip1 = DESHelper.decrypt("")+
        		""+DESHelper.decrypt("") +
        				"信息共享平台,提供有移动应用和网站。";
        TextView textView1 = (TextView)findViewById(R.id.about_tip1); 
        textView1.setText(tip1);
        String tip2 = ""+DESHelper.decrypt("");
        // textView1 is reused, and each lookup points it at the next tip view before its text is
        // set.
        textView1 = (TextView)findViewById(R.id.about_tip2); 
        textView1.setText((tip2));
        
        // tip3 starts with a newline and a tab, and places a decrypted segment between the two
        // fixed disclaimer sentences.
        String tip3 = "\n\t免责声明：本网站所有数据、广告均来自互联网，免费向您提供，请您谨慎参考，"+DESHelper.decrypt("")+"以官方为准。\n" +
        		" 如果本软件提供的内容侵犯了您的权利，请及时告知，本软件将第一时间改正。";
        textView1 = (TextView)findViewById(R.id.about_tip3); 
        textView1.setText((tip3));
}

}
