/*
 * Testimonial images in a grid: each item's image name keys its download URL in the
 * TESTIMONIALS_IMG preferences that ImageGridAdapter reads.
 */
package com.jaltelix.adapters;

import android.content.Context;

import com.jaltelix.objectClass.TestimonialsData;

import java.util.ArrayList;

public class TestimonialsAdapter extends ImageGridAdapter<TestimonialsData> {

    public TestimonialsAdapter(Context context, ArrayList<TestimonialsData> list) {
        super(context, list, "TESTIMONIALS_IMG");
    }

    @Override
    String imgName(TestimonialsData item) {
        return item.getImgName();
    }
}
