/*
 * Shows image files as a grid of fixed-size cards and reports the tapped file's path to an
 * ImageClick listener. Each bind loads its path with Glide and sets a click listener on the card.
 * A tap stores its position and view in fields that every row shares, then starts one shared
 * bounce animation. When that animation ends, the listener clears it and passes
 * images.get(clickposition) to the callback. Each cell is half of Constants.width wide, with a
 * 480:800 shape.
 */
package com.fenletro.maadurgadeviwallpapershd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;


public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.MyViewHolder> {

    /**
     * The list is kept by reference, so getItemCount and the end-of-animation callback both read
     * whatever it holds at that moment.
     */
    ArrayList<String> images;
    private final Context context;
    ImageClick imageclick;
    private final Animation bounce1,bounce2;
    private final int width;
    private final int height;
    public View view;
/**
 * These fields record the latest tap for every row; a second tap before the bounce ends replaces
 * them.
 */
private int clickposition;
    private boolean click;

    public interface ImageClick{
        void onImageClick(String imagepath);
    }

    public CreationAdapter(Context context, ImageClick imageclick,ArrayList<String> images){
        this.imageclick=imageclick;
        this.images=images;
        this.context=context;
        bounce1=AnimationUtils.loadAnimation(context, R.anim.adapter_anim);
        // Half the screen width: a Constants.width of 1080 gives 540.
        width = (int)(Constants.width/2f);
        // Keeps a 480x800 shape: 540 / 480 = 1.125, and 1.125 * 800 gives 900.
        height = (int)((width/ 480f)* 800f);

        bounce2 = AnimationUtils.loadAnimation(context, R.anim.bounce2);

        // The click is delivered once the bounce animation has finished.
        bounce2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The field view stays null until the first tap, so an end event before any click
                // does nothing.
                if (view != null){
                    System.out.println("ssssssssssss       222222222222");

                    view.clearAnimation();
                    // The flag is cleared before the callback, so a second end event cannot send
                    // the same path again.
                    if (click) {
                        click = false;
                        imageclick.onImageClick(images.get(clickposition));
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Rows are recycled, so any bounce left on a reused cell is stopped before it shows a new
        // image.
        holder.cardview.clearAnimation();
        holder.rootlayout.clearAnimation();


        // The string is passed to Glide as it is, with no prefix, and the image fades in with
        // adapter_anim.
        Glide.with(context)
                .load(images.get(position))
                .transition(GenericTransitionOptions.with(R.anim.adapter_anim))
                .into(holder.imageview);




        holder.rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position of this bind is only read later, when bounce2 ends.
                clickposition=position;
                view = v;
                click = true;

                v.startAnimation(bounce2);
            }
        });

     }


    @Override
    public int getItemCount() {
        return images.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listitem= LayoutInflater.from(parent.getContext()).inflate(R.layout.imagelayout,parent,false);
        return new MyViewHolder(listitem);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardview;
        private final ImageView imageview;
        private final RelativeLayout rootlayout;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardview=itemView.findViewById(R.id.cardview);
            rootlayout=itemView.findViewById(R.id.rootlayout);
            imageview=itemView.findViewById(R.id.imageview);
            // Every cell gets the same width and height, worked out once in the constructor.
            rootlayout.setLayoutParams(new FrameLayout.LayoutParams(width,height));
        }
    }
}
