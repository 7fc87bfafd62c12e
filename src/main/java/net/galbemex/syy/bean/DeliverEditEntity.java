/*
 * Holds a record in two layers of plain fields: an outer envelope with an int status, a detail
 * text and one nested DataBean, and the DataBean with the record's many values. Every method is a
 * getter or setter over its own field, and no method touches another's field, so calls can come in
 * any order. The only getter that changes its value is getBaseimges, which returns a fixed base
 * string in place of an empty value. Both classes implement Serializable, so serializing an
 * instance also walks the cc_ids list, and that works only if its Adviser.DataBean elements are
 * serializable too.
 */
package net.galbemex.syy.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope around a single record. Nothing ties status to data, so a caller sees whatever was set,
 * including a null data with any status.
 */
public class DeliverEditEntity implements Serializable {

    /**
     * As an int, status reads 0 until it is set, so an unset status cannot be told apart from an
     * explicit 0.
     */
    private int status;
    private String detail;
    /**
     * Null until setData is called. getData returns this same object, so chained calls such as
     * getData().getId() need a null check first.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested record with one independent field per value. Apart from getBaseimges, every getter
     * returns its field unchanged, so null or empty strings pass straight through to callers.
     */
    public static class DataBean implements Serializable {

        /**
         * Identifiers are kept as String rather than numbers. Comparing or ordering them
         * numerically needs parsing, because string comparison puts "10" before "9".
         */
        private String id;
        private String intention_id;
        private String user_id;
        /**
         * customer_id, customer_name and customer_status are separate fields. Setting one never
         * updates another, so the caller must keep them consistent.
         */
        private String customer_id;
        private String buy_content;
        private String show_type;
        private String buy_way;
        /**
         * Amounts such as price, loan_amount and deposit are also Strings. Nothing here parses or
         * range-checks them, so any text, an empty value or null is accepted.
         */
        private String price;
        /**
         * Image values such as contract_img and invoice_img are plain Strings. Unlike baseimges,
         * they get no fallback when empty.
         */
        private String contract_img;
        private String trailer_buy_type;
        private String trailer_buy_way;
        private String tran_company_name;
        /**
         * Read through getBaseimges, which returns a fixed base string instead when this is empty
         * or null.
         */
        private String baseimges;
        /**
         * car_no and chassis_num are stored as raw text with no format or length check.
         */
        private String car_no;
        private String chassis_num;
        private String buy_type;
        /**
         * The is_ flags in this class are Strings, while is_check and is_edit below are ints, so
         * each check must use the matching type.
         */
        private String is_buy_insurance;
        private String buy_insurance_time;
        private String insurance_company_id;
        private String car_id;
        private String goal_brands;
        private String goal_strain;
        private String goal_up;
        private String goal_industry;
        private String channel_id;
        private String loan_amount;
        private String buy_num;
        private String deposit;
        /**
         * Time fields stay raw Strings; no format is enforced or parsed here.
         */
        private String destine_car_time;
        private String leave_car_time;
        private String get_car_time;
        private String is_cards;
        private String get_cards_time;
        private String billing_time;
        private String invoice_img;
        private String customer_card;
        private String tran_company;
        private String is_anchored_company;
        /**
         * Shares its name with the envelope's status but is a String, and it is independent of
         * that int.
         */
        private String status;
        private String customer_status;
        /**
         * check_uid, check_time and check_con are separate Strings, and nothing here requires them
         * to be set together.
         */
        private String check_uid;
        private String check_time;
        private String check_con;
        private String next_userid;
        private String is_sms;
        private String add_time;
        private String real_name;
        private String customer_name;
        private String intention_name;
        private String pid_name;
        /**
         * Int fields such as customer_type, is_check and is_edit read 0 until set, so 0 also
         * stands for an absent value.
         */
        private int customer_type;
        private String company_code;
        /**
         * Held by reference: getCc_ids returns this same list, so changes made through the
         * returned list show up in this record. The field is null until set.
         */
        private List<Adviser.DataBean> cc_ids;
        private int is_check;
        private int is_edit;

        public int getIs_edit() {
            return is_edit;
        }

        public void setIs_edit(int is_edit) {
            this.is_edit = is_edit;
        }

        public String getCompany_code() {
            return company_code;
        }

        public void setCompany_code(String company_code) {
            this.company_code = company_code;
        }

        public int getCustomer_type() {
            return customer_type;
        }

        public void setCustomer_type(int customer_type) {
            this.customer_type = customer_type;
        }

        public String getTrailer_buy_way() {
            return trailer_buy_way;
        }

        public void setTrailer_buy_way(String trailer_buy_way) {
            this.trailer_buy_way = trailer_buy_way;
        }

        public String getTrailer_buy_type() {
            return trailer_buy_type;
        }

        public void setTrailer_buy_type(String trailer_buy_type) {
            this.trailer_buy_type = trailer_buy_type;
        }

        public String getCustomer_card() {
            return customer_card;
        }

        public void setCustomer_card(String customer_card) {
            this.customer_card = customer_card;
        }

        public String getTran_company_name() {
            return tran_company_name;
        }

        public void setTran_company_name(String tran_company_name) {
            this.tran_company_name = tran_company_name;
        }

        /**
         * Never returns null or empty, because TextUtils.isEmpty is true for both and the fixed
         * base string is returned instead. For example, after setBaseimges("") this getter yields
         * the base string, while a non-empty value comes back as stored.
         */
        public String getBaseimges() {
            return TextUtils.isEmpty(baseimges)?"http://203.0.113.10:88/web/upload/":baseimges;
        }

        /**
         * Stores the value as given, even when empty. The fallback applies only when reading, so
         * the field itself can still hold null or empty.
         */
        public void setBaseimges(String baseimges) {
            this.baseimges = baseimges;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIntention_id() {
            return intention_id;
        }

        public void setIntention_id(String intention_id) {
            this.intention_id = intention_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getBuy_content() {
            return buy_content;
        }

        public void setBuy_content(String buy_content) {
            this.buy_content = buy_content;
        }

        public String getShow_type() {
            return show_type;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        public String getBuy_way() {
            return buy_way;
        }

        public void setBuy_way(String buy_way) {
            this.buy_way = buy_way;
        }

        public String getBuy_type() {
            return buy_type;
        }

        public void setBuy_type(String buy_type) {
            this.buy_type = buy_type;
        }

        public String getCar_id() {
            return car_id;
        }

        public void setCar_id(String car_id) {
            this.car_id = car_id;
        }

        public String getGoal_brands() {
            return goal_brands;
        }

        public void setGoal_brands(String goal_brands) {
            this.goal_brands = goal_brands;
        }

        public String getGoal_strain() {
            return goal_strain;
        }

        public void setGoal_strain(String goal_strain) {
            this.goal_strain = goal_strain;
        }

        public String getGoal_up() {
            return goal_up;
        }

        public void setGoal_up(String goal_up) {
            this.goal_up = goal_up;
        }

        public String getGoal_industry() {
            return goal_industry;
        }

        public void setGoal_industry(String goal_industry) {
            this.goal_industry = goal_industry;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getLoan_amount() {
            return loan_amount;
        }

        public void setLoan_amount(String loan_amount) {
            this.loan_amount = loan_amount;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public void setBuy_num(String buy_num) {
            this.buy_num = buy_num;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getContract_img() {
            return contract_img;
        }

        public void setContract_img(String contract_img) {
            this.contract_img = contract_img;
        }

        public String getDestine_car_time() {
            return destine_car_time;
        }

        public void setDestine_car_time(String destine_car_time) {
            this.destine_car_time = destine_car_time;
        }

        public String getLeave_car_time() {
            return leave_car_time;
        }

        public void setLeave_car_time(String leave_car_time) {
            this.leave_car_time = leave_car_time;
        }

        public String getGet_car_time() {
            return get_car_time;
        }

        public void setGet_car_time(String get_car_time) {
            this.get_car_time = get_car_time;
        }

        public String getBilling_time() {
            return billing_time;
        }

        public void setBilling_time(String billing_time) {
            this.billing_time = billing_time;
        }

        public String getInvoice_img() {
            return invoice_img;
        }

        public void setInvoice_img(String invoice_img) {
            this.invoice_img = invoice_img;
        }

        public String getIs_cards() {
            return is_cards;
        }

        public void setIs_cards(String is_cards) {
            this.is_cards = is_cards;
        }

        public String getIs_buy_insurance() {
            return is_buy_insurance;
        }

        public void setIs_buy_insurance(String is_buy_insurance) {
            this.is_buy_insurance = is_buy_insurance;
        }

        public String getInsurance_company_id() {
            return insurance_company_id;
        }

        public void setInsurance_company_id(String insurance_company_id) {
            this.insurance_company_id = insurance_company_id;
        }

        public String getBuy_insurance_time() {
            return buy_insurance_time;
        }

        public void setBuy_insurance_time(String buy_insurance_time) {
            this.buy_insurance_time = buy_insurance_time;
        }

        public String getGet_cards_time() {
            return get_cards_time;
        }

        public void setGet_cards_time(String get_cards_time) {
            this.get_cards_time = get_cards_time;
        }

        public String getCar_no() {
            return car_no;
        }

        public void setCar_no(String car_no) {
            this.car_no = car_no;
        }

        public String getChassis_num() {
            return chassis_num;
        }

        public void setChassis_num(String chassis_num) {
            this.chassis_num = chassis_num;
        }

        public String getIs_anchored_company() {
            return is_anchored_company;
        }

        public void setIs_anchored_company(String is_anchored_company) {
            this.is_anchored_company = is_anchored_company;
        }

        public String getTran_company() {
            return tran_company;
        }

        public void setTran_company(String tran_company) {
            this.tran_company = tran_company;
        }

        /**
         * Returns the record's String status, not the envelope's int. getData().getStatus() and
         * the outer getStatus() differ in type.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCustomer_status() {
            return customer_status;
        }

        public void setCustomer_status(String customer_status) {
            this.customer_status = customer_status;
        }

        public String getNext_userid() {
            return next_userid;
        }

        public void setNext_userid(String next_userid) {
            this.next_userid = next_userid;
        }

        public String getIs_sms() {
            return is_sms;
        }

        public void setIs_sms(String is_sms) {
            this.is_sms = is_sms;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getCheck_uid() {
            return check_uid;
        }

        public void setCheck_uid(String check_uid) {
            this.check_uid = check_uid;
        }

        public String getCheck_time() {
            return check_time;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public String getCheck_con() {
            return check_con;
        }

        public void setCheck_con(String check_con) {
            this.check_con = check_con;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public String getIntention_name() {
            return intention_name;
        }

        public void setIntention_name(String intention_name) {
            this.intention_name = intention_name;
        }

        public String getPid_name() {
            return pid_name;
        }

        public void setPid_name(String pid_name) {
            this.pid_name = pid_name;
        }

        public int getIs_check() {
            return is_check;
        }

        public void setIs_check(int is_check) {
            this.is_check = is_check;
        }

        /**
         * Returns the stored list itself, or null if none was set.
         */
        public List<Adviser.DataBean> getCc_ids() {
            return cc_ids;
        }

        /**
         * Keeps the caller's list rather than a copy, so later edits the caller makes to it show
         * up here.
         */
        public void setCc_ids(List<Adviser.DataBean> cc_ids) {
            this.cc_ids = cc_ids;
        }
    }
}
