/*
 * Holds one customer record as a mutable bean of identity, contact, address, loyalty, credit and
 * display fields. No value is validated or parsed. Each constructor fills a different subset of
 * fields. Every field a constructor skips keeps its declared default: null for most strings, ""
 * for Cname, email, duration and the business-name, birthday and code fields, 0 for the ints, and
 * 0.0 for outstanding. Callers then read and change values through getters and setters, a few with
 * lower-case names such as getphone. creditLimit, customerBusinessName, customerBirthday and
 * attachToShop are public and have no accessors.
 */
package com.norvenex.adapter;

public class GetCustomers {

    /**
     * Record id, kept apart from Cid. Only the two constructors that take id as their first
     * argument, and setId, set it, so other instances return null from getId.
     */
    String id = null;
    String Cid = null;
    /**
     * Defaults to "", so a no-argument instance returns "" from getCname. Every other constructor
     * stores the passed value as it is, null included.
     */
    String Cname = "";
    String lastName = null;
    String jobTitle = null;
    String phone = null;
    /**
     * Same rule as Cname: "" only on the no-argument path, otherwise whatever the caller passes.
     */
    String email = "";
    String companyName = null;
    String address = null;
    String city = null;
    String region = null;
    String postalCode = null;
    String country = null;
    String note = null;
    String customer_type = null;
    /**
     * Loyalty points and their total are kept as strings, so callers must parse them before any
     * arithmetic.
     */
    String loyalty_point = null;
    String total_loyalty_point = null;
    /**
     * Starts at 0.0, but each constructor except the no-argument one overwrites it with its
     * argument. getOutstanding can therefore return null, and unboxing that to a double throws
     * NullPointerException.
     */
    Double outstanding = Double.valueOf(0);
    int loyaltyStatus = 0;
    int billing = 0;
    /**
     * Private, unlike most fields here. Only the widest constructor and setImageURL set it, and it
     * is read through getImageURL, which never returns null.
     */
    private String imageURL;
    String duration = "";
    /**
     * start and end have no initializer, so they stay null unless the widest constructor or their
     * setters fill them.
     */
    String start;
    String end;
    int qrStatus = 0;
    /**
     * No initializer, so it is 0 on every path that leaves it unset. Only the widest constructor
     * and the two id-first constructors take it.
     */
    int status;
    String loyalty_programme;
    /**
     * Public with no getter or setter, so callers read and write the field directly. Only the
     * widest constructor assigns it.
     */
    public String creditLimit;
    public String customerBusinessName="";
    public String customerBirthday="";
    /**
     * Public int, 0 by default. Like the two fields above it, only the widest constructor sets it.
     */
    public int attachToShop=0;
    /**
     * Private, "" by default. The two constructors ending in a customerCode string and
     * setCustomerCode are the only writers.
     */
    private String customerCode="";


    /**
     * No constructor takes this flag, so it is false until setHasCreditOutStanding is called. Its
     * getter is named hasCreditOutStanding, without a get prefix.
     */
    private boolean hasCreditOutStanding = false;

    /**
     * Leaves every field at its declared default, for callers that fill the record through
     * setters.
     */
    public GetCustomers() {

    }

    /**
     * Widest constructor, covering every field except id, customerCode, imageName and the credit
     * flag. Its parameter order differs from the field order: status comes after end, then
     * loyalty_programme, then qrStatus. Int parameters such as loyaltyStatus and billing sit side
     * by side, so swapped arguments of the same type still compile.
     */
    public GetCustomers(String cid, String cname, String lastName, String jobTitle, String phone, String email,
                        String companyName, String address, String city, String region, String postalCode,
                        String country, String note, String customer_type, String loyalty_point,
                        String total_loyalty_point, Double outstanding, int loyaltyStatus, int billing,
                        String imageURL, String duration, String start, String end, int status,
                        String loyalty_programme, int qrStatus, String creditLimit,String customerBusinessName,String customerBirthday,int attachToShop) {
        this.Cid = cid;
        this.Cname = cname;
        this.lastName = lastName;
        this.jobTitle = jobTitle;
        this.phone = phone;
        this.email = email;
        this.companyName = companyName;
        this.address = address;
        this.city = city;
        this.region = region;
        this.postalCode = postalCode;
        this.country = country;
        this.note = note;
        this.customer_type = customer_type;
        this.loyalty_point = loyalty_point;
        this.total_loyalty_point = total_loyalty_point;
        this.outstanding = outstanding;
        this.loyaltyStatus = loyaltyStatus;
        this.billing = billing;
        this.imageURL = imageURL;
        this.duration = duration;
        this.start = start;
        this.end = end;
        this.status = status;
        this.loyalty_programme = loyalty_programme;
        this.qrStatus = qrStatus;
        this.creditLimit = creditLimit;
        this.customerBusinessName=customerBusinessName;
        this.customerBirthday=customerBirthday;
        this.attachToShop=attachToShop;
    }

    /**
     * Contact, address and loyalty subset. billing, imageURL, duration, start, end, status,
     * qrStatus and creditLimit stay at their defaults.
     */
    public GetCustomers(String cid, String cname, String lastName, String jobTitle, String phone, String email, String companyName, String address, String city,
                        String region, String postalCode, String country, String note, String customer_type, String loyalty_point, String total_loyalty_point,
                        Double outstanding, int loyaltyStatus, String loyalty_programme) {
        this.Cid = cid;
        this.Cname = cname;
        this.lastName = lastName;
        this.jobTitle = jobTitle;
        this.phone = phone;
        this.email = email;
        this.companyName = companyName;
        this.address = address;
        this.city = city;
        this.region = region;
        this.postalCode = postalCode;
        this.country = country;
        this.note = note;
        this.customer_type = customer_type;
        this.loyalty_point = loyalty_point;
        this.outstanding = outstanding;
        this.total_loyalty_point = total_loyalty_point;
        this.loyaltyStatus = loyaltyStatus;
        this.loyalty_programme = loyalty_programme;
    }

/**
 * Same as the 19-argument form plus qrStatus. It has the same arity as the customerCode form
 * below, and Java picks between them by the type of the last argument, int here.
 */
public GetCustomers(String cid, String cname, String lastName, String jobTitle, String phone, String email, String companyName, String address, String city,
                    String region, String postalCode, String country, String note, String customer_type, String loyalty_point, String total_loyalty_point,
                    Double outstanding, int loyaltyStatus, String loyalty_programme,int qrStatus) {
    this.Cid = cid;
    this.Cname = cname;
    this.lastName = lastName;
    this.jobTitle = jobTitle;
    this.phone = phone;
    this.email = email;
    this.companyName = companyName;
    this.address = address;
    this.city = city;
    this.region = region;
    this.postalCode = postalCode;
    this.country = country;
    this.note = note;
    this.customer_type = customer_type;
    this.loyalty_point = loyalty_point;
    this.outstanding = outstanding;
    this.total_loyalty_point = total_loyalty_point;
    this.loyaltyStatus = loyaltyStatus;
    this.loyalty_programme = loyalty_programme;
    this.qrStatus=qrStatus;
}

    /**
     * Same as the 19-argument form plus a trailing customerCode string, which is what separates it
     * from the qrStatus overload.
     */
    public GetCustomers(String cid, String cname, String lastName, String jobTitle, String phone, String email, String companyName, String address, String city,
                        String region, String postalCode, String country, String note, String customer_type, String loyalty_point, String total_loyalty_point,
                        Double outstanding, int loyaltyStatus, String loyalty_programme,String customerCode) {
        this.Cid = cid;
        this.Cname = cname;
        this.lastName = lastName;
        this.jobTitle = jobTitle;
        this.phone = phone;
        this.email = email;
        this.companyName = companyName;
        this.address = address;
        this.city = city;
        this.region = region;
        this.postalCode = postalCode;
        this.country = country;
        this.note = note;
        this.customer_type = customer_type;
        this.loyalty_point = loyalty_point;
        this.outstanding = outstanding;
        this.total_loyalty_point = total_loyalty_point;
        this.loyaltyStatus = loyaltyStatus;
        this.loyalty_programme = loyalty_programme;
        this.customerCode=customerCode;
    }

    /**
     * id-first variant that also sets status and qrStatus. id and cid are both strings, so passing
     * them in the wrong order is not caught.
     */
    public GetCustomers(String id, String cid, String cname, String lastName, String jobTitle, String phone, String email, String companyName, String address,
                        String city, String region, String postalCode, String country, String note, String customer_type, String loyalty_point,
                        String total_loyalty_point, Double outstanding, int loyaltyStatus, int status, String loyalty_programme, int qrStatus) {
        this.id = id;
        this.Cid = cid;
        this.Cname = cname;
        this.lastName = lastName;
        this.jobTitle = jobTitle;
        this.phone = phone;
        this.email = email;
        this.companyName = companyName;
        this.address = address;
        this.city = city;
        this.region = region;
        this.postalCode = postalCode;
        this.country = country;
        this.note = note;
        this.customer_type = customer_type;
        this.loyalty_point = loyalty_point;
        this.outstanding = outstanding;
        this.total_loyalty_point = total_loyalty_point;
        this.loyaltyStatus = loyaltyStatus;
        this.status = status;
        this.loyalty_programme = loyalty_programme;
        this.qrStatus = qrStatus;
    }

    /**
     * Same as the id-first constructor above with customerCode appended. It is the only
     * constructor that sets both id and customerCode.
     */
    public GetCustomers(String id, String cid, String cname, String lastName, String jobTitle, String phone, String email, String companyName, String address,
                        String city, String region, String postalCode, String country, String note, String customer_type, String loyalty_point,
                        String total_loyalty_point, Double outstanding, int loyaltyStatus, int status, String loyalty_programme, int qrStatus, String customerCode) {
        this.id = id;
        this.Cid = cid;
        this.Cname = cname;
        this.lastName = lastName;
        this.jobTitle = jobTitle;
        this.phone = phone;
        this.email = email;
        this.companyName = companyName;
        this.address = address;
        this.city = city;
        this.region = region;
        this.postalCode = postalCode;
        this.country = country;
        this.note = note;
        this.customer_type = customer_type;
        this.loyalty_point = loyalty_point;
        this.outstanding = outstanding;
        this.total_loyalty_point = total_loyalty_point;
        this.loyaltyStatus = loyaltyStatus;
        this.status = status;
        this.loyalty_programme = loyalty_programme;
        this.qrStatus = qrStatus;
        this.customerCode = customerCode;
    }
    public int getQrStatus() {
        return qrStatus;
    }

    public void setQrStatus(int qrStatus) {
        this.qrStatus = qrStatus;
    }

    /*******************  Setters & Getters    ***************************/
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        this.Cid = cid;
    }

    public String getCname() {
        return Cname;
    }

    public void setCname(String cname) {
        this.Cname = cname;
    }

    public String getjobTitle() {
        return jobTitle;
    }

    public int getLoyaltyStatus() {
        return loyaltyStatus;
    }

    public void setLoyaltyStatus(int loyaltyStatus) {
        this.loyaltyStatus = loyaltyStatus;
    }

    public void setjobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getphone() {
        return phone;
    }

    public void setphone(String phone) {
        this.phone = phone;
    }


    public String getemail() {
        return email;
    }

    public void setemail(String email) {
        this.email = email;
    }

    public String getcompanyname() {
        return companyName;
    }

    public void setcompanyname(String companyName) {
        this.companyName = companyName;
    }

    public String getaddress() {
        return address;
    }

    public void setaddress(String address) {
        this.address = address;
    }

    public String getcity() {
        return city;
    }

    public void setcity(String city) {
        this.city = city;
    }

    public String getregion() {
        return region;
    }

    public void setregion(String region) {
        this.region = region;
    }

    public String getpostalCode() {
        return postalCode;
    }

    public void setpostalCode(String postalCode) {
        this.postalCode = postalCode;
    }


    public String getcountry() {
        return country;
    }

    public void setcountry(String country) {
        this.country = country;
    }

    public String getnote() {
        return note;
    }

    public void setnote(String note) {
        this.note = note;
    }

    public String getCustomer_type() {
        return customer_type;
    }

    public void setCustomer_type(String customer_type) {
        this.customer_type = customer_type;
    }

    public String getLoyalty_point() {
        return loyalty_point;
    }

    public void setLoyalty_point(String loyalty_point) {
        this.loyalty_point = loyalty_point;
    }

    /**
     * May return null when a constructor was given null.
     */
    public Double getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(Double outstanding) {
        this.outstanding = outstanding;
    }

    public String getTotal_loyalty_point() {
        return total_loyalty_point;
    }

    public void setTotal_loyalty_point(String total_loyalty_point) {
        this.total_loyalty_point = total_loyalty_point;
    }

    public int getBilling() {
        return billing;
    }

    public void setBilling(int billing) {
        this.billing = billing;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLoyalty_programme() {
        return loyalty_programme;
    }

    public void setLoyalty_programme(String loyalty_programme) {
        this.loyalty_programme = loyalty_programme;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Reads only the flag stored by setHasCreditOutStanding. Nothing in this class derives it from
     * outstanding or creditLimit.
     */
    public boolean hasCreditOutStanding() {
        return hasCreditOutStanding;
    }

    public void setHasCreditOutStanding(boolean hasCreditOutStanding) {
        this.hasCreditOutStanding = hasCreditOutStanding;
    }

    /**
     * Maps null to "", so a record built without an image gives "" rather than null. The field
     * itself can still be null.
     */
    public String getImageURL() {
        return imageURL==null?"":imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * Applies the same null-to-"" mapping to imageName, which no constructor sets.
     */
    public String getImageName() {
        return imageName==null?"":imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Declared after its accessors, which Java allows. Only setImageName writes it.
     */
    private String imageName;
}
