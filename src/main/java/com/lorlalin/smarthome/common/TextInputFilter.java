/*
 * An Android InputFilter that strips unwanted characters from typed or pasted text. Mode 0 keeps
 * only characters in XML-legal ranges; any other mode keeps the letter, mark and digit categories.
 * Both modes return the filtered replacement for source[start, end).
 */
package com.lorlalin.smarthome.common;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 文字输入滤镜，用于去除表情
 */
public final class TextInputFilter
  implements InputFilter
{
  public final int mode;

  public TextInputFilter(int paramInt)
  {
    this.mode = paramInt;
  }

  @Override
  public final CharSequence filter(CharSequence paramCharSequence, int paramInt1, int paramInt2, Spanned paramSpanned, int paramInt3, int paramInt4)
  {
    switch (this.mode)
    {
    case 0:
    {
      StringBuffer localStringBuffer2 = new StringBuffer();
      CharSequence localResult = localStringBuffer2;
      for (int i = paramInt1; i < paramInt2; i++)
      {
        char c = paramCharSequence.charAt(i);
        // Rejects surrogate halves (0xD800–0xDFFF), 0xFFFE, 0xFFFF and every control character
        // except NUL, tab, LF and CR. For an emoji the high surrogate fails, and the extra skip
        // drops its low half too.
        if ((c == 0) || (c == '\t') || (c == '\n') || (c == '\r') || ((c >= ' ') && (c <= 55295)) || ((c >= 57344) && (c <= 65533)))
          localStringBuffer2.append(Character.valueOf(c));
        else
          i++; // 跳过非法字符及其后一个字符
      }
      if ((paramCharSequence instanceof Spanned) && (localResult.length() == paramInt2 - paramInt1))
      {
        SpannableString localSpannableString = new SpannableString(localResult);
        // Spans are copied using the original offsets, so they are only copied when no characters
        // were removed.
        TextUtils.copySpansFrom((Spanned)paramCharSequence, paramInt1, paramInt2, null, localSpannableString, 0);
        localResult = localSpannableString;
      }
      return localResult;
    }
    default:
    {
      StringBuffer localStringBuffer1 = new StringBuffer();
      CharSequence localResult = localStringBuffer1;
      for (int j = paramInt1; j < paramInt2; j++)
      {
        // Character.getType values 0 to 10 cover unassigned, letter, mark, decimal-digit and
        // letter-number categories. Space (12), punctuation, symbols and surrogates (19) are
        // dropped.
        char c = paramCharSequence.charAt(j);
        // 只保留字母和数字类字符
        if (Character.getType(c) > 10)
          continue;
        else
          localStringBuffer1.append(c);
      }
      if ((paramCharSequence instanceof Spanned) && (localResult.length() == paramInt2 - paramInt1))
      {
        SpannableString localSpannableString = new SpannableString(localResult);
        TextUtils.copySpansFrom((Spanned)paramCharSequence, paramInt1, paramInt2, null, localSpannableString, 0);
        localResult = localSpannableString;
      }
      return localResult;
    }
    }
  }
}
