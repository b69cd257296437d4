package model;

public abstract class LayoutIds {
    public static int layoutId = 2131558437;
}
