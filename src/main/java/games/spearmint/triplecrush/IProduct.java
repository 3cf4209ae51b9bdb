/*
 * Holds one store product's fields as public mutable values, filled once by the package-private
 * constructor; nothing here checks or converts them.
 */
package games.spearmint.triplecrush;

public class IProduct {
    public int index;
    public String sku;
    public String title;
    public String type;
    public double price;
    public int amount;
    public boolean consumable;

    IProduct(int index, String sku, String title, boolean consumable, String type, double price, int amount) {
        this.index = index;
        this.sku = sku;
        this.title = title;
        this.consumable = consumable;
        this.type = type;
        this.price = price;
        this.amount = amount;
    }
}
