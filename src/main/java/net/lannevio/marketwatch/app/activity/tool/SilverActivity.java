/*
 * Shows a fixed page for the silver contract: onCreate loads the layout and sets the title from
 * resources, and the back button only finishes the activity without setting a result.
 */
package net.lannevio.marketwatch.app.activity.tool;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;

public class SilverActivity extends BaseActivity{
	private Resources resources;
	private TextView tv_Title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.silver_contract);
		resources = this.getResources();
		initViews();
		
	}
	private void initViews() {
		tv_Title = (TextView) findViewById(R.id.tv_title);
		tv_Title.setText(resources.getString(R.string.silver));
	}
	@Override
	public void back(View view) {
		finish();
	}
}
