/*
 * Shows a list of Article items in a RecyclerView, inflating each row from LayoutIds.articleItem
 * and binding it through ArticleViewHolder. The adapter keeps one selected position and marks that
 * row through the item view's activated state. On a click, it reads the holder's current position,
 * stores it as the selection, then passes that article to the listener. setArticles replaces the
 * whole list and redraws every row, while setSelectedPosition redraws only when notifyOnChange was
 * set.
 */
package com.obraria.musiciankit.pearlets.theory.articles;

import app.ids.LayoutIds;

import articles.ArticleViewHolder;

import model.Article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ArticlesAdapter extends RecyclerView.Adapter {

    public interface ArticleClickListener {
        void onArticleClick(Article article);
    }

    private final ArticleClickListener listener;
    private final boolean notifyOnChange;
    private final ArrayList<Article> articles;
    /**
     * -1 matches no row index, so no row is activated until a click or setSelectedPosition.
     */
    private int selectedPosition;

    public ArticlesAdapter(ArticleClickListener listener, boolean notifyOnChange) {
        this.listener = listener;
        this.notifyOnChange = notifyOnChange;
        this.articles = new ArrayList<Article>();
        this.selectedPosition = -1;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.articleItem, parent, false);
        return new ArticleViewHolder(view);
    }

    public void bindArticle(final ArticleViewHolder holder, final int position) {
        Article article = articles.get(position);
        holder.bind(article);
        // Activation is set only while binding, so the highlight moves only when rows are rebound.
        holder.itemView.setActivated(position == selectedPosition);
        // The listener captures the holder rather than position, so the click uses the row's
        // position at click time, not the one it was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                ArticlesAdapter.handleItemClick(holder, ArticlesAdapter.this, it);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ArticleViewHolder.
        bindArticle((ArticleViewHolder) holder, position);
    }

    public final void setArticles(List<Article> newArticles) {
        articles.clear();
        // Elements are copied into the adapter's own list, so later edits to newArticles don't
        // show until setArticles runs again.
        articles.addAll(newArticles);
        notifyDataSetChanged();
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    private static final void handleItemClick(ArticleViewHolder holder, ArticlesAdapter adapter, View it) {
        final int position = holder.getBindingAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, which the holder reports when it has no adapter
        // position, so the click is dropped.
        if (position == -1) {
            return;
        }
        // The selection is stored before the listener runs, so the listener already sees the new
        // selected row.
        adapter.setSelectedPosition(position);
        ArticleClickListener articleClickListener = adapter.listener;
        Article article = adapter.articles.get(position);
        articleClickListener.onArticleClick(article);
    }
}
