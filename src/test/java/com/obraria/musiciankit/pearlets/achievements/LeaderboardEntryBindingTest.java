package com.obraria.musiciankit.pearlets.achievements;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.achievements.LayoutConstants;
import app.list.ListEntry;

import com.obraria.musiciankit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.binding3.ItemDetailBinding;

/**
 * A leaderboard row is bound through the app's data-binding mappers (this module's mapper, reached
 * from androidx's DataBinderMapperImpl by package): the entry's name and its counter label show.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardEntryBindingTest {

    @Test
    public void entryShowsNameAndCount() {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.leaderboard_entry, new FrameLayout(RuntimeEnvironment.getApplication()), false);
        binding.setVariable(LayoutConstants.item, new ListEntry("Ann", 5));
        binding.executePendingBindings();
        ItemDetailBinding entry = (ItemDetailBinding) binding;
        assertEquals("Ann", entry.nameText.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.items_couter_label, 5L),
                entry.countText.getText().toString());
    }
}
