/*
 * Shows one pattern's detail screen: a header, a description, a button that opens the pattern's
 * own image, and up to three extra pictures read from files on device storage. What it shows comes
 * from the arguments FragmentPatterns sets and from the PatternsDataImagesTable rows for the given
 * PatternsID. Each picture and the button launch ShowImageActivity with an image name and
 * directory path. All setup runs inside one try block whose exceptions are swallowed. A failure
 * partway, such as absent arguments, returns the layout with only the earlier steps applied.
 */
package com.jaltelix.guiclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelix.database.PatternsDataImagesTable;
import com.jaltelix.objectClass.PatternsDataImages;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FragmentPatternDataImage extends Fragment {
    private View view;
    ArrayList<PatternsDataImages> patternsDataImagesObjectList;
    String img1String,img2String,img3String;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pattern_data_image, container, false);
        try{
        TextView headerText = (TextView)view.findViewById(R.id.header_text);
        Bundle bundleTreads = getArguments();
        // With a null default, an absent key yields null; if no arguments Bundle was set, this
        // call throws and the outer catch leaves the header and pictures empty.
        String patternsID = bundleTreads.getString("PatternsID", null);
        String imageHeader = bundleTreads.getString("ImageHeader", null);
        final String patternImageName = bundleTreads.getString("PatternImageName", null);
        final String patternImageUrl = bundleTreads.getString("PatternImageUrl", null);
        headerText.setText(imageHeader);

        String patternsDescription = bundleTreads.getString("Description", null);
        PatternsDataImagesTable patternsDataImagesTable = new PatternsDataImagesTable(getActivity());
        // Each row gives a directory path and a file name for one picture; the list is kept in a
        // field for the click listeners below.
        patternsDataImagesObjectList =  (ArrayList<PatternsDataImages>) patternsDataImagesTable.getAllPatternsData(patternsID);
        ImageView img1 = (ImageView)view.findViewById(R.id.img1);
        ImageView img2 = (ImageView)view.findViewById(R.id.img2);
        ImageView img3 = (ImageView)view.findViewById(R.id.img3);
        ImageView showDetail = (ImageView)view.findViewById(R.id.open_img);

        // Opens the image named in the arguments, not one of the table pictures.
        showDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),ShowImageActivity.class);
                i.putExtra("ImgName",patternImageName);
                i.putExtra("ImgPath",patternImageUrl);
                startActivity(i);
            }
        });

        TextView description = (TextView)view.findViewById(R.id.description);
        description.setText(patternsDescription);

        // A pattern may have fewer than three pictures: only those it has are shown and open.
        if (patternsDataImagesObjectList.size() > 0) {
            loadImageFromStorage(patternsDataImagesObjectList.get(0).getImagePath(),img1,patternsDataImagesObjectList.get(0).getImageName(),getActivity());
        }
        if (patternsDataImagesObjectList.size() > 1) {
            loadImageFromStorage(patternsDataImagesObjectList.get(1).getImagePath(),img2,patternsDataImagesObjectList.get(1).getImageName(),getActivity());
        }
        if (patternsDataImagesObjectList.size() > 2) {
            loadImageFromStorage(patternsDataImagesObjectList.get(2).getImagePath(),img3,patternsDataImagesObjectList.get(2).getImageName(),getActivity());
        }

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps arrive after setup and outside its try block, so without this guard get(0)
                // on a short list would throw IndexOutOfBoundsException and crash the screen.
                if (patternsDataImagesObjectList.size() < 1) {
                    return;
                }
                Intent i = new Intent(getActivity(),ShowImageActivity.class);
                i.putExtra("ImgName",patternsDataImagesObjectList.get(0).getImageName());
                i.putExtra("ImgPath",patternsDataImagesObjectList.get(0).getImagePath());
                startActivity(i);
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (patternsDataImagesObjectList.size() < 2) {
                    return;
                }
                Intent i = new Intent(getActivity(),ShowImageActivity.class);
                i.putExtra("ImgName",patternsDataImagesObjectList.get(1).getImageName());
                i.putExtra("ImgPath",patternsDataImagesObjectList.get(1).getImagePath());
                startActivity(i);
            }
        });   img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (patternsDataImagesObjectList.size() < 3) {
                    return;
                }
                Intent i = new Intent(getActivity(),ShowImageActivity.class);
                i.putExtra("ImgName",patternsDataImagesObjectList.get(2).getImageName());
                i.putExtra("ImgPath",patternsDataImagesObjectList.get(2).getImagePath());
                startActivity(i);
            }
        });
        }
        catch (Exception e){

        }
        return view;
    }

    /**
     * Same PNG-to-Base64 helper as in the product screens.
     */
    public String BitMapToString(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Returns null when the text is not Base64 or the bytes are not a decodable image.
     */
    public Bitmap StringToBitMap(String encodedString){

        Bitmap bitmap = null;
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch(Exception e) {
            e.getMessage();
        }
        return bitmap;
    }

    /**
     * Opens the file named imgName inside the directory path, decodes it, and sets it as the
     * view's background, so it stretches to the view's bounds. A missing or unreadable file raises
     * an IOException, which is printed and leaves the view unchanged.
     */
    public void loadImageFromStorage(String path, ImageView imageView, String imgName, Context context)
    {
        try {

            File f = new File(path, imgName);
            FileInputStream in = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            // Passing the resources gives the drawable the display's density for scaling.
            BitmapDrawable ob = new BitmapDrawable(context.getResources(), b);
            imageView.setBackgroundDrawable(ob);

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }
}
