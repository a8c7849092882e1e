package hsi.adapter;

/**
 * Step of a NokiaNetworkManager chain: the previous step stores up to four indexes or oids
 * (first to fourth, all 0 until set), then calls run().
 */
abstract class IndexCallback implements Runnable {
    protected int first;
    protected int second;
    protected int third;
    protected int fourth;

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setFourth(int fourth) {
        this.fourth = fourth;
    }
}
