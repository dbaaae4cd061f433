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
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

// 可展开/收起的文本：超过maxLines行时折叠，末尾显示“展开”，点击展开后末尾显示“收起”
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String OPEN_SUFFIX = " 展开";
    private static final String CLOSE_SUFFIX = " 收起";

    // 折叠时的最大行数（TextView构造时可能已调用setMaxLines，所以不设初始值）
    private int mMaxLines;
    private int mInitWidth;
    private boolean mHasAnimation;
    private boolean mCloseInNewLine;
    private int mOpenSuffixColor;
    private int mCloseSuffixColor;
    private CharSequence mOriginalText;
    private boolean mExpandable;
    private boolean mExpanded;
    private CharSequence mCollapsedText;
    private CharSequence mExpandedText;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        mOpenSuffixColor = getCurrentTextColor();
        mCloseSuffixColor = getCurrentTextColor();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExpandable) {
                    toggle();
                }
            }
        });
    }

    public void initWidth(int width) {
        mInitWidth = width;
    }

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

    public void setOriginalText(CharSequence originalText) {
        mOriginalText = originalText == null ? "" : originalText;
        mExpanded = false;
        mExpandable = false;
        int width = getTextWidth();
        if (mMaxLines > 0 && width > 0) {
            Layout layout = createLayout(mOriginalText, width);
            if (layout.getLineCount() > mMaxLines) {
                mExpandable = true;
                mCollapsedText = buildCollapsedText(layout, width);
                mExpandedText = buildExpandedText();
            }
        }
        setText(mExpandable ? mCollapsedText : mOriginalText);
    }

    private int getTextWidth() {
        int width = mInitWidth > 0 ? mInitWidth : getWidth();
        return width - getPaddingLeft() - getPaddingRight();
    }

    @SuppressWarnings("deprecation")
    private Layout createLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private CharSequence buildCollapsedText(Layout layout, int width) {
        int end = layout.getLineEnd(mMaxLines - 1);
        while (end > 0) {
            CharSequence head = trimEnd(mOriginalText.subSequence(0, end));
            SpannableStringBuilder builder = new SpannableStringBuilder(head);
            builder.append(ELLIPSIS);
            appendSuffix(builder, OPEN_SUFFIX, mOpenSuffixColor);
            if (head.length() == 0 || createLayout(builder, width).getLineCount() <= mMaxLines) {
                return builder;
            }
            end = head.length() - 1;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(ELLIPSIS);
        appendSuffix(builder, OPEN_SUFFIX, mOpenSuffixColor);
        return builder;
    }

    private CharSequence buildExpandedText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(mOriginalText);
        if (mCloseInNewLine) {
            builder.append("\n");
            appendSuffix(builder, CLOSE_SUFFIX.trim(), mCloseSuffixColor);
        } else {
            appendSuffix(builder, CLOSE_SUFFIX, mCloseSuffixColor);
        }
        return builder;
    }

    private void appendSuffix(SpannableStringBuilder builder, String suffix, int color) {
        int start = builder.length();
        builder.append(suffix);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static CharSequence trimEnd(CharSequence text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    private void toggle() {
        final int startHeight = getHeight();
        mExpanded = !mExpanded;
        CharSequence text = mExpanded ? mExpandedText : mCollapsedText;
        setText(text);
        int width = getTextWidth();
        if (!mHasAnimation || startHeight <= 0 || width <= 0 || getLayoutParams() == null) {
            return;
        }
        int endHeight = createLayout(text, width).getHeight() + getCompoundPaddingTop()
                + getCompoundPaddingBottom();
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getLayoutParams().height = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                requestLayout();
            }
        });
        animator.start();
    }
}
