/*
 * View binding for the manual backup screen. inflate builds the layout and hands its root to bind,
 * which runs the private constructor. That constructor finds each backup and restore control once,
 * and getRoot returns the root it was given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.obraria.musiciankit.R;

/**
 * View binding of the manual backup screen (layout activity_manual_backup), used by ManualBackupActivity.
 */
public final class SingingAnswer implements ViewBinding {
  private final View root;

  public final Toolbar toolbar;
  public final Button createBackupButton;
  public final TextView backupStatusText;
  public final ProgressBar backupProgress;
  public final TextView backupProgressLabel;
  public final Button shareButton;
  public final SwitchCompat autoBackupSwitch;
  public final Button restoreButton;
  public final TextView restoreStatusText;
  public final Button confirmRestoreButton;
  public final ProgressBar restoreProgress;

  /**
   * Private, so instances come only from bind or from the inflate overloads.
   */
  private SingingAnswer(View root) {
    this.root = root;
    // No null check: an id absent from the layout leaves its field null instead of failing at bind
    // time.
    this.toolbar = root.findViewById(R.id.toolbar);
    this.createBackupButton = root.findViewById(R.id.createBackupButton);
    this.backupStatusText = root.findViewById(R.id.backupStatusText);
    this.backupProgress = root.findViewById(R.id.backupProgress);
    this.backupProgressLabel = root.findViewById(R.id.backupProgressLabel);
    this.shareButton = root.findViewById(R.id.shareButton);
    this.autoBackupSwitch = root.findViewById(R.id.autoBackupSwitch);
    this.restoreButton = root.findViewById(R.id.restoreButton);
    this.restoreStatusText = root.findViewById(R.id.restoreStatusText);
    this.confirmRestoreButton = root.findViewById(R.id.confirmRestoreButton);
    this.restoreProgress = root.findViewById(R.id.restoreProgress);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SingingAnswer inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingingAnswer inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false even when attaching, so inflate returns the layout root
    // itself. With true it would return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_manual_backup, parent, false);
    if (attachToParent) {
      // A null parent throws NullPointerException here, so attachToParent true needs a real
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingingAnswer bind(@NonNull View rootView) {
    return new SingingAnswer(rootView);
  }
}
