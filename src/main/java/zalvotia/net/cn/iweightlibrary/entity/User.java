package zalvotia.net.cn.iweightlibrary.entity;

/** The person on the scale: sex 1 male, 2 female; height in cm; adc the impedance used when a reading has none. */
public class User {
    private int id;
    private int sex;
    private int age;
    private int height;
    private int adc;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getAdc() { return adc; }
    public void setAdc(int adc) { this.adc = adc; }
}
