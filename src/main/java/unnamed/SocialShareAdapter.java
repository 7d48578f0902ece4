/*
 * List adapter over the social network names in R.array.socialNetworks, one row per name, with an
 * icon for the first three positions.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranix.android.cab4crowd.R;

public final class SocialShareAdapter extends BaseAdapter {
  private Context mContext;
  private CharSequence[] mShareNames;

  public SocialShareAdapter(final Context ctx) {
    // The names are loaded once here, so the count and the items stay fixed for the adapter's
    // life.
    this(ctx, ctx.getResources().getTextArray(R.array.socialNetworks));
  }

  private SocialShareAdapter(final Context ctx, final CharSequence[] shareNames) {
    mContext = ctx;
    mShareNames = shareNames;
  }

  @Override
  public int getCount() {
    return mShareNames.length;
  }

  @Override
  public Object getItem(int position) {
    return mShareNames[position];
  }

  @Override
  public long getItemId(int position) {
    // Ids equal positions; with a fixed array they stay stable, matching hasStableIds.
    return position;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @SuppressLint("ViewHolder")
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new row is inflated on every call and convertView is never reused; the lint ViewHolder
    // warning is suppressed above.
    final View textRow = View.inflate(mContext, R.layout.social_share_item, null);
    final TextView textLabel = (TextView) textRow.findViewById(R.id.name);
    textLabel.setText(mShareNames[position]);
    final ImageView img = (ImageView) textRow.findViewById(R.id.icon);
    // Only positions 0 to 2 get an icon set; any later row keeps whatever the layout provides.
    switch (position) {
      case 0:
        img.setImageResource(R.drawable.facebook);
        break;
      case 1:
        img.setImageResource(R.drawable.google);
        break;
      case 2:
        img.setImageResource(R.drawable.vk_icon);
        break;
      default:
        break;
    }
    return textRow;
  }

}
