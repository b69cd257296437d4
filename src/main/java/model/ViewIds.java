package model;

public abstract class ViewIds {
    public static int firstId = 2131361878;
    public static int secondId = 2131361954;
    public static int thirdId = 2131361986;
    public static int fourthId = 2131362063;
    public static int fifthId = 2131362083;
    public static int sixthId = 2131362408;
    public static int seventhId = 2131362416;
    public static int eighthId = 2131362417;
    public static int ninthId = 2131362804;
    public static int tenthId = 2131363022;
}
