/*
 * Receives the id of a clicked unit. The single INSTANCE of NoOpUnitClickListener ignores clicks,
 * and UnitSelectorPage uses it whenever default bit 0x20 says no listener was given.
 */
package customeditor.units;

import com.obraria.musiciankit.model.EntityId;

public interface UnitClickListener {
    void onUnitClick(EntityId id);

    final class NoOpUnitClickListener implements UnitClickListener {
        public static final UnitClickListener.NoOpUnitClickListener INSTANCE = new UnitClickListener.NoOpUnitClickListener();

        private NoOpUnitClickListener() {
        }

        @Override
        public void onUnitClick(EntityId id) {
            // Clicks are ignored.
        }
    }
}
