// Stand-in for the support-v7 LinearLayoutManager: names the vertical list layout, which is the
// only one the RecyclerView stand-in has.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
