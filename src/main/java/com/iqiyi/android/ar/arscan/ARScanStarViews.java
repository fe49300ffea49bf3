/*
 * Builds the star-recognition overlays: face frames over the camera preview and a panel listing
 * recognized stars. processRectView keeps one frame per qipuId in the container: it removes frames
 * whose id has left the list, moves and rescales those that remain, and inflates animated frames
 * for new ids. getPanelView rebuilds the panel from scratch on each call. It picks a single card,
 * an equal-width row of up to four, or a scrollable row of fixed-width items. Each clickable item
 * is tagged with its star and the total count for the listener.
 */
package com.iqiyi.android.ar.arscan;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.android.ar.lib.R;
import com.iqiyi.iig.shai.scan.bean.ResponseBean;
import com.velreren.baselib.utils.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.context.theme.ThemeUtils;

public class ARScanStarViews {
    /**
     * Maps each face rectangle into the container with widthScale and heightScale, taking the
     * frame as 167dp wide. scale is the on-screen face width over that width. Example: face width
     * 100, widthScale 2, rectWidth 334px gives scale ≈ 0.6. innerViewOffset = 167·0.6 − 167 ≈ −67,
     * so x ≈ −67 + 2·left − 167. Returns true when any frame remains in the container.
     */
    public static boolean processRectView(Activity activity, List<ResponseBean.FaceScanBean> faceScanBeans, float widthScale, float heightScale, RelativeLayout containerLayout) {
        removeFaceRect(containerLayout, faceScanBeans);
        for (ResponseBean.FaceScanBean faceScanBean : faceScanBeans) {
            boolean isExistRect = false;
            int rectWidth = UIUtils.dip2px(activity, 167);
            int innerRectWidth = rectWidth / 2;
            float scale = faceScanBean.faceRectDisplay.width() * widthScale / rectWidth;
            float innerViewOffset = innerRectWidth * scale - innerRectWidth;
            float x = innerViewOffset + faceScanBean.faceRectDisplay.left * widthScale - innerRectWidth;
            float y = innerViewOffset + faceScanBean.faceRectDisplay.top * heightScale - innerRectWidth;

            // Every child is cast to RelativeLayout, so any other child type in this container
            // throws ClassCastException. The loop does not break, so every child tagged with this
            // qipuId is updated.
            for (int i = 0; i < containerLayout.getChildCount(); i++) {
                RelativeLayout childView = (RelativeLayout) containerLayout.getChildAt(i);
                Object tag = childView.getTag();
                if (tag instanceof String && TextUtils.equals((String) tag, faceScanBean.qipuId)) {
                    childView.setScaleX(scale);
                    childView.setScaleY(scale);
                    childView.setTranslationX(x);
                    childView.setTranslationY(y);
                    isExistRect = true;
                }
            }

            if (!isExistRect) {
                RelativeLayout rectLayout = (RelativeLayout) View.inflate(activity, R.layout.star_rect, null);
                TextView nameTextView = rectLayout.findViewById(R.id.tv_rect_name);
                nameTextView.setText(faceScanBean.name);
                LottieAnimationView lottieArrow = rectLayout.findViewById(R.id.lottie_arrow);
                lottieArrow.setAnimation("lottie_arrow.json");
                lottieArrow.loop(false);
                lottieArrow.playAnimation();
                LottieAnimationView lottieCircle = rectLayout.findViewById(R.id.lottie_circle);
                lottieCircle.setAnimation("lottie_circle.json");
                lottieCircle.loop(true);
                lottieCircle.playAnimation();
                rectLayout.setTag(faceScanBean.qipuId);

                rectLayout.setTranslationX(x);
                rectLayout.setTranslationY(y);
                // New frames start at scale 0, and scaleXBy/scaleYBy add scale to that over 300
                // ms, so they grow to the same size an existing frame would be set to.
                rectLayout.setScaleX(0f);
                rectLayout.setScaleY(0f);
                rectLayout.animate().setDuration(300).scaleXBy(scale).scaleYBy(scale).start();
                containerLayout.addView(rectLayout);
            }
        }

        // Visibility is only ever set to VISIBLE here; when the container is empty it is left as
        // it was and false is returned.
        if (containerLayout.getChildCount() > 0) {
            containerLayout.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Replaces all of viewGroup's children and sets its height: 92dp for exactly one star, 100dp
     * otherwise. Each clickable view's tag is a Pair of its star and the list size, read back by
     * the click listener. An empty list falls into the middle branch and yields an empty row 100dp
     * tall.
     */
    public static void getPanelView(final Activity activity, List<ResponseBean.FaceScanBean> faceScanBeans, ViewGroup viewGroup, View.OnClickListener listener) {
        viewGroup.removeAllViews();
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        View view = null;
        if (faceScanBeans.size() == 1) {
            view = View.inflate(activity, R.layout.star_single, null);
            SimpleDraweeView starImageView = view.findViewById(R.id.iv_star);
            roundAsCircle(activity, starImageView);
            TextView starNameTextView = view.findViewById(R.id.tv_star_name);
            setNameTextColor(activity, starNameTextView);
            TextView starDescTextView = view.findViewById(R.id.tv_star_desc);
            TextView starConfidenceTextView = view.findViewById(R.id.tv_star_confidence);
            setDescTextColor(activity, starDescTextView, starConfidenceTextView);

            // Only the single-star card shows the occupation line from getStarDesc.
            ResponseBean.FaceScanBean faceScanBean = faceScanBeans.get(0);
            starImageView.setTag(faceScanBean.imageUrl);
            ImageLoader.loadImage(starImageView);
            starNameTextView.setText(faceScanBean.name);
            starConfidenceTextView.setText(getConfidenceText(faceScanBean));
            starDescTextView.setText(getStarDesc(faceScanBean));
            view.setTag(Pair.create(faceScanBean, faceScanBeans.size()));
            view.setOnClickListener(listener);

            layoutParams.height = UIUtils.dip2px(activity, 92f);
        } else if (faceScanBeans.size() < 5) {
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setWeightSum(faceScanBeans.size());
            view = linearLayout;
            for (ResponseBean.FaceScanBean faceScanBean : faceScanBeans) {
                View itemView = View.inflate(activity, R.layout.star_item, null);

                SimpleDraweeView starImageView = itemView.findViewById(R.id.iv_star);
                roundAsCircle(activity, starImageView);

                TextView starNameTextView = itemView.findViewById(R.id.tv_star_name);
                TextView starConfidenceTextView = itemView.findViewById(R.id.tv_star_confidence);
                setNameTextColor(activity, starNameTextView);
                setDescTextColor(activity, starConfidenceTextView);
                starImageView.setTag(faceScanBean.imageUrl);
                ImageLoader.loadImage(starImageView);
                starNameTextView.setText(faceScanBean.name);
                starConfidenceTextView.setText(getConfidenceText(faceScanBean));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.weight = 1.0f;

                itemView.setTag(Pair.create(faceScanBean, faceScanBeans.size()));
                itemView.setOnClickListener(listener);
                linearLayout.addView(itemView, lp);
            }

            layoutParams.height = UIUtils.dip2px(activity, 100f);
        } else {
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(activity);
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            view = horizontalScrollView;
            for (ResponseBean.FaceScanBean faceScanBean : faceScanBeans) {
                View itemView = View.inflate(activity, R.layout.star_item, null);
                SimpleDraweeView starImageView = itemView.findViewById(R.id.iv_star);
                roundAsCircle(activity, starImageView);

                TextView starNameTextView = itemView.findViewById(R.id.tv_star_name);
                TextView starConfidenceTextView = itemView.findViewById(R.id.tv_star_confidence);
                setNameTextColor(activity, starNameTextView);
                setDescTextColor(activity, starConfidenceTextView);
                starImageView.setTag(faceScanBean.imageUrl);
                ImageLoader.loadImage(starImageView);
                starNameTextView.setText(faceScanBean.name);
                starConfidenceTextView.setText(getConfidenceText(faceScanBean));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        UIUtils.dip2px(activity, 80), LinearLayout.LayoutParams.MATCH_PARENT);

                itemView.setTag(Pair.create(faceScanBean, faceScanBeans.size()));
                itemView.setOnClickListener(listener);
                linearLayout.addView(itemView, lp);
            }
            horizontalScrollView.addView(linearLayout);
            layoutParams.height = UIUtils.dip2px(activity, 100f);
        }

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewGroup.addView(view, relativeLayoutParams);
    }

    /**
     * confidence is a 0–1 fraction truncated to a whole percent: 0.876 shows as 相似度：87%.
     */
    private static String getConfidenceText(ResponseBean.FaceScanBean faceScanBean){
        return "相似度：" + (int)(faceScanBean.confidence * 100) +"%";
    }

    /**
     * Children are collected first and removed afterwards, because removing during the index loop
     * would shift later children and skip one. Children without a String tag are kept.
     */
    private static void removeFaceRect(RelativeLayout mAllFaceRectLayout, List<ResponseBean.FaceScanBean> faceScanBeans) {
        List<RelativeLayout> needRemoveChild = new ArrayList<>();
        for (int i = 0; i < mAllFaceRectLayout.getChildCount(); i++) {
            RelativeLayout child = (RelativeLayout) mAllFaceRectLayout.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof String && !containsQipuId(faceScanBeans, (String) tag)) {
                needRemoveChild.add(child);
            }
        }

        for (RelativeLayout child : needRemoveChild) {
            mAllFaceRectLayout.removeView(child);
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null tag id matches a star whose qipuId is
     * null.
     */
    private static boolean containsQipuId(List<ResponseBean.FaceScanBean> faceScanBeans, String qipuId) {
        boolean contains = false;
        for (ResponseBean.FaceScanBean faceScanBean : faceScanBeans) {
            if (TextUtils.equals(faceScanBean.qipuId, qipuId)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * openNightMode returns false, so the white branch never runs and names are always 0xff222222.
     */
    private static void setNameTextColor(Activity mActivity, TextView textView) {
        if (openNightMode() && ThemeUtils.isAppNightMode(mActivity)) {
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(0xff222222);
        }
    }

    /**
     * Varargs lets the single card colour both its description and confidence lines in one call,
     * while list items pass only confidence.
     */
    private static void setDescTextColor(Activity mActivity, TextView... textViews) {
        if (openNightMode() && ThemeUtils.isAppNightMode(mActivity)) {
            for (TextView textView : textViews) {
                textView.setTextColor(0xa8ffffff);
            }
        } else {
            for (TextView textView : textViews) {
                textView.setTextColor(0xff999999);
            }
        }
    }

    /**
     * Reuses the view's existing hierarchy and builds a default one only when getHierarchy returns
     * null, then sets circular rounding.
     */
    public static void roundAsCircle(Activity mActivity, SimpleDraweeView view){
        RoundingParams params = new RoundingParams();
        params.setRoundAsCircle(true);
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(mActivity.getResources()).build();
        }
        hierarchy.setRoundingParams(params);
        view.setHierarchy(hierarchy);
    }

    /**
     * Hard-wired to false, which turns off the night-mode branch of both colour helpers.
     */
    public static boolean openNightMode() {
        return false;
    }

    /**
     * Parses occupation as a JSON array and joins its entries, each followed by two spaces:
     * ["a","b"] gives "a  b  ". An empty array returns null, and malformed JSON is logged and also
     * returns null.
     */
    public static String getStarDesc(ResponseBean.FaceScanBean faceScanBean) {
        String desc = null;
        try {
            JSONArray occupations = new JSONArray(faceScanBean.occupation);
            for (int i = 0; i < occupations.length(); i++) {
                if (null != desc) {
                    desc += occupations.optString(i) + "  ";
                } else {
                    desc = occupations.optString(i) + "  ";
                }
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return desc;
    }
}
