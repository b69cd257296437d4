/*
 * Holds one list row: the constructor finds the title TextView once by ViewIds.title, and each
 * bind call copies an Article's title into that cached view.
 */
package articles;

import model.Article;
import app.ids.ViewIds;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ArticleViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    public ArticleViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(ViewIds.title);
        titleView = (TextView) findViewById;
    }

    public final void bind(Article article) {
        titleView.setText(article.getTitle());
    }
}
