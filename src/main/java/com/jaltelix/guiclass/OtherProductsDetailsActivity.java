package com.jaltelix.guiclass;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the detail image of one other product, downloaded from the URL that the parser saved
 * under its name.
 */
public class OtherProductsDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_products_details_activity);

		String detailImgName = getIntent().getStringExtra("DetailImgName");
		String url = getSharedPreferences("OTHER_PRODUCT_IMG", Context.MODE_PRIVATE)
				.getString(detailImgName, null);
		ImageView img = (ImageView) findViewById(R.id.img_details);
		new ImageDownloaderTask(img, this).execute(url);
	}
}
