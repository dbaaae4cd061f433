/*
 * Folds long text to a set number of lines, ending with a coloured open suffix, and on click swaps
 * to the full text with a coloured close suffix. setOriginalText measures with StaticLayout,
 * builds both strings once and shows the folded one. The click listener calls toggle, which swaps
 * the strings and can animate the height. initWidth, setMaxLines and the colour and suffix setters
 * must be called before setOriginalText, because it reads them when it builds the strings.
 */
package com.zalralio.youle.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

// 可展开/收起的文本：超过maxLines行时折叠，末尾显示“...展开”，点击展开后末尾显示“收起”，再点击折叠
public class ExpandableTextView extends AppCompatTextView {

    private int mMaxLines;
    /**
     * Width in pixels used for every measurement instead of the view's own width, so line counts
     * can be worked out before layout.
     */
    private int mInitWidth;
    private boolean mHasAnimation;
    private boolean mCloseInNewLine;
    private int mOpenSuffixColor;
    private int mCloseSuffixColor;
    private CharSequence mCollapsedText; // null：文字不超过maxLines行，不能展开
    private CharSequence mExpandedText;
    /**
     * True while mExpandedText is shown; setOriginalText resets it to false.
     */
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clicks do nothing when the text fits, because then no folded version exists.
        setOnClickListener(v -> {
            if (mCollapsedText != null) {
                toggle();
            }
        });
    }

    public void initWidth(int width) {
        mInitWidth = width;
    }

    // 折叠时的行数（不调用super：展开时要显示全部行）
    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
    }

    public void setHasAnimation(boolean hasAnimation) {
        mHasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        mCloseInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int color) {
        mOpenSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        mCloseSuffixColor = color;
    }

    public void setOriginalText(CharSequence text) {
        mExpanded = false;
        mCollapsedText = null;
        Layout layout = createLayout(text);
        if (layout.getLineCount() > mMaxLines) {
            // 取前maxLines行，逐字缩短，直到加上“...展开”后仍不超过maxLines行
            int end = layout.getLineEnd(mMaxLines - 1);
            CharSequence collapsed = collapse(text, end);
            while (end > 0 && createLayout(collapsed).getLineCount() > mMaxLines) {
                collapsed = collapse(text, --end);
            }
            mCollapsedText = collapsed;
            // With closeInNewLine the close suffix goes on its own line; otherwise a space comes
            // before it.
            mExpandedText = appendSuffix(new SpannableStringBuilder(text),
                    mCloseInNewLine ? "\n收起" : " 收起", mCloseSuffixColor);
        }
        setText(mCollapsedText != null ? mCollapsedText : text);
    }

    private CharSequence collapse(CharSequence text, int end) {
        // Keeps the spans of text inside [0, end) and appends an uncoloured "..." before the
        // coloured open suffix.
        return appendSuffix(new SpannableStringBuilder(text, 0, end).append("..."), " 展开", mOpenSuffixColor);
    }

    @SuppressWarnings("deprecation") // StaticLayout.Builder needs API 23, minSdk is 21
    private Layout createLayout(CharSequence text) {
        // Uses this view's paint, line spacing and font padding, so the measured lines follow the
        // view's text settings at mInitWidth.
        return new StaticLayout(text, getPaint(), mInitWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private static SpannableStringBuilder appendSuffix(SpannableStringBuilder builder, String suffix, int color) {
        int start = builder.length();
        builder.append(suffix);
        // Only the suffix range is coloured; EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge out of the span.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void toggle() {
        mExpanded = !mExpanded;
        CharSequence text = mExpanded ? mExpandedText : mCollapsedText;
        // Read before setText, while the old text's height is still in place.
        int startHeight = getHeight();
        setText(text);
        if (mHasAnimation) {
            // 高度从当前高度动画过渡到新文字的高度
            int endHeight = createLayout(text).getHeight() + getCompoundPaddingTop() + getCompoundPaddingBottom();
            ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight).setDuration(300);
            animator.addUpdateListener(animation -> {
                getLayoutParams().height = (Integer) animation.getAnimatedValue();
                requestLayout();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 恢复自适应高度（列表复用这个View时按新文字算高度）
                    getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    requestLayout();
                }
            });
            animator.start();
        }
    }
}
