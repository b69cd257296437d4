package androidx.databinding;

/**
 * Made by the data-binding compiler for the app: DataBindingUtil finds the layouts' binding classes
 * through it. The app's module mappers are named (MergedDataBinderMapper loads each by its package
 * when a layout is first bound); the app's own mapper lists the same modules as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.obraria.musiciankit");
    addMapper("com.obraria.musiciankit.exercise");
    addMapper("com.obraria.musiciankit.libs.achievements");
    addMapper("com.obraria.musiciankit.pearlets.achievements");
    addMapper("com.obraria.musiciankit.pearlets.circleoffifths");
    addMapper("com.obraria.musiciankit.pearlets.home");
    addMapper("com.obraria.musiciankit.pearlets.onboarding");
    addMapper("com.obraria.musiciankit.pearlets.profile");
    addMapper("com.obraria.musiciankit.pearlets.samples");
    addMapper("com.obraria.musiciankit.pearlets.scorescreen");
    addMapper("com.obraria.musiciankit.pearlets.stavetrainers");
    addMapper("com.obraria.musiciankit.pearlets.theory");
    addMapper("com.obraria.musiciankit.preferences");
    addMapper("com.obraria.musiciankit.upgrade");
    addMapper("app.tempo");
    addMapper("app.ui.noteeditor");
    addMapper("databinding");
  }
}
