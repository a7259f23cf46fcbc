/*
 * Shows an image file, located by the ImgPath and ImgName extras, in an ImageView. It also offers
 * helpers that turn a bitmap into a Base64 PNG string and back.
 */
package com.jaltelix.guiclass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class ShowImageActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_products_details_activity);
		
		Intent intent = getIntent();
		String imgName = intent.getStringExtra("ImgName");
		String imgPath = intent.getStringExtra("ImgPath");
		
		ImageView img = (ImageView)findViewById(R.id.img_details);
		
		try
		{
			// The file is built from the path and name extras, and a missing extra or unreadable
			// file ends in the catch, leaving the view empty.
			File file = new File(imgPath,imgName);
			FileInputStream in = new FileInputStream(file);
			Bitmap b = BitmapFactory.decodeStream(in);
			in.close();
			img.setImageBitmap(b);
			
		} 
		catch (Exception e) 
		{
			
		}
	}
	
	 public String BitMapToString(Bitmap bitmap)
	 {
	  ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
	  // PNG is lossless, so the quality value of 100 has no effect on the output.
	  bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
	  byte [] b = byteStream.toByteArray();
	  return Base64.encodeToString(b, Base64.DEFAULT);
	 }
	 
	 
	 public Bitmap StringToBitMap(String encodedString)
	 {
	  try
	  {
	   byte [] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
	   // Bytes that are not an image make decodeByteArray return null, and invalid Base64 throws,
	   // which the catch turns into null.
	   return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
	  }
	  catch (Exception e)
	  {
	   
	   e.getMessage();
	   return null;
	  }
	 }
	
	

}
