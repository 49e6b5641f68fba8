/*
 * Holds one English sentence with its Chinese translation, plus a static list that getSentence
 * fills with twenty fixed business-English phrase pairs. addList appends to that list, and
 * getSentence clears it first and then adds every pair in a fixed order. Both return the same
 * shared list object rather than a copy. Any reference a caller kept earlier therefore changes
 * when the list is refilled.
 */
package com.raldator.business_english.bean;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

//英语口语-商务英语-表达
public class SpokenBusinessEnglishBean {
    /**
     * Shared by the whole process, this list is the only store of the phrases and is returned
     * directly by addList and getSentence.
     */
    public static List<SpokenBusinessEnglishBean> spokenBusinessEnglishBeanList = new ArrayList<>();
    public String english;
    public String chinese;
    /**
     * The constructor alone sets both fields; the getters and setters below just read and replace
     * them.
     */
    public SpokenBusinessEnglishBean(String english, String chinese) {
        this.english = english;
        this.chinese = chinese;
    }

    /**
     * The first argument becomes english and the second chinese, and the setters assign the same
     * values the constructor already set. It returns the shared list after the append, so the list
     * grows by one entry per call.
     */
    public static List<SpokenBusinessEnglishBean> addList(String name, String address ) {
        SpokenBusinessEnglishBean spokenBusinessEnglishBean = new SpokenBusinessEnglishBean(name, address);
        spokenBusinessEnglishBean.setEnglish(name);
        spokenBusinessEnglishBean.setChinese(address);
        spokenBusinessEnglishBeanList.add(spokenBusinessEnglishBean);
        return spokenBusinessEnglishBeanList;
    }

    public static List<SpokenBusinessEnglishBean> getSentence() {
        // Clearing first keeps repeated calls at twenty entries; without it, a second call would
        // return forty, with each phrase appearing twice.
        spokenBusinessEnglishBeanList.clear();
        // This runs right after clear, so the logged size is always 0.
        Log.e("kasduqw", "getSentence: bean类列表"+ spokenBusinessEnglishBeanList.size() );
        // The list order follows the order of these calls, and a phrase's position in the list is
        // its only index.
        SpokenBusinessEnglishBean.addList("We sincerely hope that this transaction will satisfy both of us.",
                "我们真心地希望这次交易能使我们双方都满意。");
        SpokenBusinessEnglishBean.addList("We hope this market trend will continue.",
                "我方希望这种市场趋势能继续发展下去。");
        SpokenBusinessEnglishBean.addList("I hope you can seriously consider this matter and reply to us as soon as possible.",
                "希望你们能认真考虑这件事，并尽快答复我们。");
        SpokenBusinessEnglishBean.addList("I hope to get your prompt reply.",
                "希望能得到你们的迅速答复。");
        SpokenBusinessEnglishBean.addList("Royalties should not be higher than international standards.",
                "专利权使用费不应高于国际标准。");
        SpokenBusinessEnglishBean.addList("We will pay you 8% of the retail price of the products produced with the transferred technology.",
                "用转让技术生产出来的产品，我方将其零售价的8%支付给贵方。");
        SpokenBusinessEnglishBean.addList("This cooperation is very pleasant. We look forward to our next cooperation with your company.",
                "这次合作非常愉快，期待与贵公司的下次合作。");
        SpokenBusinessEnglishBean.addList("This product is our company's best seller.",
                "这款产品是我们公司最畅销的。");
        SpokenBusinessEnglishBean.addList("If your order is large, you can get a 10% discount.",
                "如果您订货量大的话，可得到10%的折扣。");
        SpokenBusinessEnglishBean.addList("In order to conclude the transaction, we will accept your offer.",
                "为了达成交易，我们将接受你方的报价。");
        SpokenBusinessEnglishBean.addList("Can we make concessions to each other? If all parties make one more step, the business can be concluded.",
                "能不能互相做出让步，各方再让一步，生意就能成交了。");
        SpokenBusinessEnglishBean.addList("In view of our friendly cooperation in the past few years, we can give an additional 5% this time.",
                "鉴于我们过去几年的友好合作，这次可以额外赠送5%的数量。");
        SpokenBusinessEnglishBean.addList("We specialize in all kinds of clocks and watches.",
                "我们专门经营各种类型的钟表。");
        SpokenBusinessEnglishBean.addList("We have been in this industry for more than 20 years.",
                "我们在这一行业已经做了20多年了。");
        SpokenBusinessEnglishBean.addList("We have been cooperating with many European countries for many years.",
                "多年以来我们一直在和许多欧洲国家有合作关系。");
        SpokenBusinessEnglishBean.addList("Our company is an enterprise group, integrating scientific research, business, production and after-sales service.",
                "我们公司是一家企业集团，集科研、业务、生产和售后服务为一体。");
        SpokenBusinessEnglishBean.addList("Our products must be as good as the samples sent to you. I can guarantee that the quality will not be reduced.",
                "我们的产品一定和送给你们的样品一样好，我可以保证质量绝对不会降低。");
        SpokenBusinessEnglishBean.addList("I guarantee that the payment will not be made later than the end of this month.",
                "我保证货款不会迟于这个月底支付。");
        SpokenBusinessEnglishBean.addList("We are pleased to inform you that we are very satisfied with your samples and we want to order four of them.",
                "我方很高兴地通知贵方，你们的样品我方非常满意，我方想订购其中的4款产品。");
        SpokenBusinessEnglishBean.addList("Because we pay special attention to the packing, we can ensure that these goods will not be damaged in transit.",
                "因为我们在包装上特别注意了，所以可以保证这些货物在运输途中不会被碰坏。");

        // Callers that change this returned list change the static list, and the next getSentence
        // call discards those changes.
        return spokenBusinessEnglishBeanList;
    }
    public String getChinese() {
        return chinese;
    }

    public String getEnglish() {
        return english;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public void setEnglish(String english) {
        this.english = english;
    }
}
