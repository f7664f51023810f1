// Stand-in for the ConvenientBanner library (not served by any registry): called members only.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
