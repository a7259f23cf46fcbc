/*
 * Downloads one image URL on a background thread and sets it as the background of an ImageView. A
 * placeholder drawable is used when the download fails or the task was cancelled. The view is held
 * only weakly, so a task that outlives its view does not keep it alive, and the result is dropped
 * if the view is gone.
 */
package com.jaltelix.guiclass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> 
{
    /**
     * A weak reference lets the view be collected while the request is still in flight; get() then
     * returns null.
     */
    private final WeakReference<ImageView> imageViewReference;
    Context context;
    
    public ImageDownloaderTask(ImageView imageView, Context context) 
    {
    	
        imageViewReference = new WeakReference<ImageView>(imageView);
        this.context = context;
        
    }
   
    @Override
    protected Bitmap doInBackground(String... params) 
    {
        // Only the first URL is used, and any further arguments are ignored.
        return downloadBitmap(params[0]);
    }
    
    @Override
    protected void onPostExecute(Bitmap bitmap) 
    {
        // A cancelled task takes the placeholder path even if a bitmap was decoded.
        if (isCancelled()) 
        {
            bitmap = null;
        }
        if (imageViewReference != null) 
        {
            ImageView imageView = imageViewReference.get();
            if (imageView != null) 
            {
                if (bitmap != null)
                {  
                	BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                	imageView.setBackgroundDrawable(drawable);
	            } 
                else 
                {
                    Drawable placeholder = imageView.getContext().getResources().getDrawable(R.drawable.home_slider);
                    imageView.setBackgroundDrawable(placeholder);
                }
            }
        }
    }
    private Bitmap downloadBitmap(String url) 
    {
        HttpURLConnection urlConnection = null;
        try 
        {
            // Spaces are escaped before parsing, so "tread one.png" is requested as
            // "tread%20one.png".
            URL uri = new URL(url.replace(" ", "%20"));
            urlConnection = (HttpURLConnection) uri.openConnection();
            int statusCode = urlConnection.getResponseCode();
            // Any status other than 200, such as a redirect or a 404, yields null and so the
            // placeholder.
            if (statusCode != HttpURLConnection.HTTP_OK) 
            {
                return null;
            }
             
            InputStream inputStream = urlConnection.getInputStream();
            if (inputStream != null) 
            {
                // decodeStream returns null when the bytes are not an image, which also leads to
                // the placeholder.
                return BitmapFactory.decodeStream(inputStream);
            }
        } 
        catch (Exception e) 
        {
            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
            Log.w("ImageDownloader", "Error downloading image from " + url);
        } 
        finally 
        {
            // Runs on every path, so the connection is closed after success, a non-200 status or
            // an exception.
            if (urlConnection != null) 
            {
                urlConnection.disconnect();
            }
        }
        return null;
    }
}
