/*
 * Shows one interest as a square white tile: a 45 dp network icon above its name, framed by a thin
 * border that becomes thicker and orange while the interest is selected. Tapping the tile toggles
 * the model's selectedByUser flag, sends the new value to the account manager and redraws the
 * border.
 */
package se.tornetec.tornetec.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.google.gson.JsonObject;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.API;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.Helper;
import se.tornetec.tornetec.data.InterestModel;

public class InterestView extends LinearLayout implements View.OnClickListener {

    private InterestModel interest;
    private Paint rectPaint;
    private static final String LOG_TAG = "InterestView";

    private Paint markedPaint;

    public InterestView(Context context, InterestModel interest) {

        super(context, null, 0);

        this.interest = interest;

        // Makes sure onDraw runs, so the border gets painted.
        setWillNotDraw(false);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        setOnClickListener(this);

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(Helper.dpToPixels(1.f, context));
        rectPaint.setColor(getResources().getColor(R.color.interest_border));

        markedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markedPaint.setStyle(Paint.Style.STROKE);
        markedPaint.setStrokeWidth(Helper.dpToPixels(2.f, context));
        markedPaint.setColor(getResources().getColor(R.color.tornetec_orange));

        Space topSpace = new Space(context);
        // Spaces weighted .5, .25 and .25 share the leftover height. With 80 px spare, 40 px go
        // above the icon, 20 px between the icon and the name, and 20 px below.
        addView(topSpace, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, .5f));

        NetImageView imageView = new NetImageView(context);
        LayoutParams lp = new LayoutParams((int) Helper.dpToPixels(45.f, context), (int) Helper.dpToPixels(45.f, context));
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        // Fetches the icon from the model's URL with the API's shared image loader.
        imageView.setImageUrl(interest.iconUrl, API.INSTANCE.getImageLoader());

        addView(imageView, lp);

        Space middleSpace = new Space(context);
        addView(middleSpace, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, .25f));

        NiceTextView textView = new NiceTextView(context, NiceTextView.TEXTTYPE_SMALL_TEXT);
        textView.setText(interest.name);
        textView.setGravity(Gravity.CENTER);

        addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        Space bottomSpace = new Space(context);
        addView(bottomSpace, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, .25f));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Selected tiles use the 2 dp orange paint; all others use the 1 dp border paint.
        canvas.drawRect(0, 0, getWidth(), getHeight(), interest.selectedByUser ? markedPaint: rectPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height is forced to equal the width, so a tile 300 px wide measures 300 by 300.
        int w = MeasureSpec.getSize(widthMeasureSpec);

        // Keep the view square
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));

    }

    @Override
    public void onClick(View view) {

        // The local flag flips before the update is sent and is not changed back here, so the
        // border shows the tap immediately.
        interest.selectedByUser = !interest.selectedByUser;
        JsonObject interests = new JsonObject();
        JsonObject params = new JsonObject();
        // Sends only this interest, as {"interests": {id: selected}}, with no callback.
        params.addProperty(interest.id, interest.selectedByUser);
        interests.add("interests", params);
        AccountManager.INSTANCE.updateUser(interests, null);
        invalidate();
    }

}
