package app.allevik;

public abstract class ViewIds {

    public static int fragmentContainer = R.id.fragmentContainer;

}
