/*
 * Adapts every RomanNumeral value, in declaration order, as the rows of a spinner, showing each
 * value's symbol in a platform text layout. getView and getDropDownView share inflateItem and
 * differ only in the layout they inflate. The numeral array is read once, so count, items and ids
 * all index it the same way.
 */
package com.obraria.musiciankit.pearlets.custom.miredor;

import app.music.theory.RomanNumeral;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ProgressionSpinnerAdapter extends BaseAdapter {

  public ProgressionSpinnerAdapter(Context context) {
    this.context = context;
  }

  private Context context;
  private final RomanNumeral[] numerals = RomanNumeral.values();

  /**
   * Reuses convertView when one is given. On first inflation the text1 TextView is stored as the
   * view's tag, so later binds can skip findViewById.
   */
  private View inflateItem(int position, View convertView, ViewGroup viewGroup, int resId) {
    RomanNumeral numeral = numerals[position];

    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(resId, viewGroup, false);
      convertView.setTag(convertView.findViewById(android.R.id.text1));
    }

    TextView textView = (TextView) convertView.getTag();
    textView.setText(numeral.getSymbol());

    return convertView;
  }

  @Override
  public int getCount() {
    return numerals.length;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup viewGroup) {
    return inflateItem(position, convertView, viewGroup,
        android.R.layout.simple_spinner_dropdown_item);
  }

  @Override
  public Object getItem(int position) {
    return numerals[position];
  }

  @Override
  public long getItemId(int position) {
    // The id is simply the position, so row 2 has id 2.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup viewGroup) {
    return inflateItem(position, convertView, viewGroup, android.R.layout.simple_spinner_item);
  }
}
