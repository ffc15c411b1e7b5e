/*
 * Holds one episode row as a bean: each column is a private field with a plain getter and setter.
 * Five extra read-only getters at the end return existing fields under other names, and two of
 * them share one field. Nothing is validated or converted, boxed fields start null, and id is a
 * primitive that starts at 0.
 */
package app.model;

/**
 * An Episodes row: width is the Kodi episodeid, height the tvshowid, depth the episode number, shape the fanart, color the file, label the last played time, count the playcount, weight the rating, note the runtime, total the season, sku the show title, brand the thumbnail, model the title, material the date added, price/cost the resume position/total, barcode the cast, code the first aired date, unit the plot.
 */
public class Product
{
    /**
     * Package-private, so code in app.model can assign it without setId; 0 cannot be told apart
     * from an id never set.
     */
    long id;
    private Integer width = null;
    private Integer height = null;
    private Integer depth = null;
    private String shape = null;
    private String color = null;
    private String label = null;
    private Integer count = null;
    /**
     * weight, price and cost are Double while the other numeric columns are Integer, so these
     * three can hold fractions.
     */
    private Double weight = null;
    private String note = null;
    private Integer total = null;
    private String sku = null;
    private String brand = null;
    private String model = null;
    private String material = null;
    /**
     * Nothing ties price and cost together; either may be null or set alone.
     */
    private Double price = null;
    private Double cost = null;
    private String barcode = null;
    private String code = null;
    private String unit = null;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Integer getWidth()
    {
        return width;
    }

    public void setWidth(Integer width)
    {
        this.width = width;
    }

    public Integer getHeight()
    {
        return height;
    }

    public void setHeight(Integer height)
    {
        this.height = height;
    }

    public Integer getDepth()
    {
        return depth;
    }

    public void setDepth(Integer depth)
    {
        this.depth = depth;
    }

    public String getShape()
    {
        return shape;
    }

    public void setShape(String shape)
    {
        this.shape = shape;
    }

    public String getColor()
    {
        return color;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public Integer getCount()
    {
        return count;
    }

    public void setCount(Integer count)
    {
        this.count = count;
    }

    public Double getWeight()
    {
        return weight;
    }

    public void setWeight(Double weight)
    {
        this.weight = weight;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public Integer getTotal()
    {
        return total;
    }

    public void setTotal(Integer total)
    {
        this.total = total;
    }

    public String getSku()
    {
        return sku;
    }

    public void setSku(String sku)
    {
        this.sku = sku;
    }

    public String getBrand()
    {
        return brand;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
    }

    public String getModel()
    {
        return model;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public String getMaterial()
    {
        return material;
    }

    public void setMaterial(String material)
    {
        this.material = material;
    }

    public Double getPrice()
    {
        return price;
    }

    public void setPrice(Double price)
    {
        this.price = price;
    }

    public Double getCost()
    {
        return cost;
    }

    public void setCost(Double cost)
    {
        this.cost = cost;
    }

    public String getBarcode()
    {
        return barcode;
    }

    public void setBarcode(String barcode)
    {
        this.barcode = barcode;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getUnit()
    {
        return unit;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    /**
     * Read-only alias of shape; there is no setFanartUrl, so the value is written through
     * setShape.
     */
    public String getFanartUrl()
    {
        return shape;
    }

    /**
     * Read-only alias of color, written through setColor.
     */
    public String getFile()
    {
        return color;
    }

    /**
     * Read-only alias of height, written through setHeight.
     */
    public Integer getTvShowId()
    {
        return height;
    }

    /**
     * getSeason and getSeasonNumber both return total, so they always agree; the value is written
     * only through setTotal.
     */
    public Integer getSeason()
    {
        return total;
    }

    public Integer getSeasonNumber()
    {
        return total;
    }
}
