/*
 * Item list adapter that uses one article row type with a large thumbnail sized to the screen
 * width. The constructor computes the image box once. Each created row resizes the thumbnail's
 * parent to that box, and displayImage requests a cropped first big image and copies the
 * thumbnail's visibility onto its parent.
 */
package com.qualeto.android.activity.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualeto.android.SITE.app_jYTX61MD.R;
import com.qualeto.android.activity.domain.ImageDisplayPolicy;
import com.qualeto.android.activity.domain.ImageOperator;
import com.qualeto.android.adapter.ArticleItem;
import com.qualeto.android.adapter.ItemInfoListBaseAdapter;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.android.util.Utils;
import com.qualeto.model.domain.mobile.MobileItemInfo;

public class ItemInfoListAdapter extends ItemInfoListBaseAdapter {
    /**
     * Template aspect ratio; the same numbers are passed as the size when the thumbnail URL is
     * built.
     */
    private static final int IMAGE_TEMPLATE_WIDTH = 466;
    private static final int IMAGE_TEMPLATE_HEIGHT = 315;
    private int imageWidth;
    private int imageHeight;

    public ItemInfoListAdapter(Context context, ImageLoader imageLoader, DisplayMetrics displayMetrics) {
        super(context, imageLoader);
        // Screen width minus the margin on both sides, with the height keeping the 466:315 ratio.
        // For example, 1080 wide with 24px margins gives 1032, and 1032*315/466 = 697 after
        // integer division.
        imageWidth = displayMetrics.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.article_image_margin) * 2;
        imageHeight = imageWidth * IMAGE_TEMPLATE_HEIGHT / IMAGE_TEMPLATE_WIDTH;
    }

    @Override
    public int getItemViewType(int position) {
        // Reports a single row type, replacing whatever the base adapter reports.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    protected ArticleItem createArticleItem(View convertView) {
        return new ArticleItem(convertView) {
            {
                ImageView imageView = getContentThumbnail();
                RelativeLayout parentView = (RelativeLayout) imageView.getParent();
                ViewGroup.LayoutParams lp = parentView.getLayoutParams();
                lp.width = imageWidth;
                lp.height = imageHeight;
            }

            protected void displayImage(ImageLoader imageLoader, MobileItemInfo itemInfo,
                    ImageDisplayPolicy policy) {
                ImageView imageView = getContentThumbnail();
                RelativeLayout parentView = (RelativeLayout) imageView.getParent();

                String url = null;
                // With no big images the url stays null and is passed to the policy as is.
                if(!itemInfo.getObBigImageIds().isEmpty()) {
                    url = Utils.getImageUrl(itemInfo.getObBigImageIds().get(0), ImageOperator.THUMBNAIL_CROP,
                    itemInfo.getItem().getId(), IMAGE_TEMPLATE_WIDTH, IMAGE_TEMPLATE_HEIGHT);
                }
                policy.updateImage(imageLoader, imageView, url);
                // The parent follows the visibility the policy gave the thumbnail, so its frame
                // disappears along with the image.
                parentView.setVisibility(imageView.getVisibility());
            }
        };
    }
}
