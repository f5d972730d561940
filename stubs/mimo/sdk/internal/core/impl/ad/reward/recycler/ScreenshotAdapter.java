// Stand-in for the Mimo ad SDK's internals (not served): the app screenshots of a reward end page,
// one RewardTemplateRecyclerItemView each. It shows the list it is given as that list changes.
package mimo.sdk.internal.core.impl.ad.reward.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.reward.recycler.RewardTemplateRecyclerItemView;

import java.util.List;

public class ScreenshotAdapter extends RecyclerView.Adapter<ScreenshotAdapter.Holder> {
    private final Context context;
    private final List<String> paths;
    private final boolean horizontal;

    static class Holder extends RecyclerView.ViewHolder {
        Holder(RewardTemplateRecyclerItemView itemView) {
            super(itemView);
        }
    }

    public ScreenshotAdapter(Context context, List<String> paths, boolean horizontal) {
        this.context = context;
        this.paths = paths;
        this.horizontal = horizontal;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(RewardTemplateRecyclerItemView.inflate(parent, horizontal));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Glide.with(context).load(paths.get(position))
                .into(((RewardTemplateRecyclerItemView) holder.itemView).getAvatarImageView());
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
