package com.dalritix.dalritix.cashwear.cashwatch2.data;

/**
 * One minute of health history in the form the sleep analysis reads from its file: Q the record
 * number, T the minute of the day, E sleep, H heart rate, P activity, V HRV.
 */
public class File_protobuf_80data {
    private int Q;
    private int T;
    private Sleep E;
    private HeartRate H;
    private Pedo P;
    private HRV V;

    public void setQ(int q) { Q = q; }
    public void setT(int t) { T = t; }
    public void setE(Sleep e) { E = e; }
    public void setH(HeartRate h) { H = h; }
    public void setP(Pedo p) { P = p; }
    public void setV(HRV v) { V = v; }

    /** The minute of the day, 0 to 1439. */
    public int parseTime(int hour, int minute) {
        return hour * 60 + minute;
    }

    public static class Sleep {
        /** The minute's sleep readings. */
        private int[] a;
        /** 1 when the watch was shut down. */
        private int s;
        /** 1 when the watch was charging. */
        private int c;

        public void setA(int[] a) { this.a = a; }
        public void setS(int s) { this.s = s; }
        public void setC(int c) { this.c = c; }
    }

    public static class HeartRate {
        private int x;
        private int n;
        private int a;

        public void setX(int x) { this.x = x; }
        public void setN(int n) { this.n = n; }
        public void setA(int a) { this.a = a; }
    }

    public static class HRV {
        private float s;
        private float r;
        private float p;
        private float m;
        private float f;

        public void setS(float s) { this.s = s; }
        public void setR(float r) { this.r = r; }
        public void setP(float p) { this.p = p; }
        public void setM(float m) { this.m = m; }
        public void setF(float f) { this.f = f; }
    }

    public static class Pedo {
        private int s;
        private int d;
        private float c;
        private int t;
        private int a;

        public void setS(int s) { this.s = s; }
        public void setD(int d) { this.d = d; }
        public void setC(float c) { this.c = c; }
        public void setT(int t) { this.t = t; }
        public void setA(int a) { this.a = a; }
    }
}
