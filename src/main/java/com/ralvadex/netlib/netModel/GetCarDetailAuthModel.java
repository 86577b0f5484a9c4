/*
 * Carries a title, logo, abstract, content and identify value, read and written through plain
 * getters and setters on top of BaseBean.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

public class GetCarDetailAuthModel extends BaseBean{
    /**
     * Each field starts out holding its own name as text, so an unset field reads back as that
     * name rather than null.
     */
    private String Title = "Title";
    private String Logo = "Logo";
    private String Abstract = "Abstract";
    private String Content = "Content";
    private String Identify = "Identify";

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }


    public String getAbstract() {
        return Abstract;
    }

    public void setAbstract(String anAbstract) {
        Abstract = anAbstract;
    }



    /**
     * Overrides BaseBean's content accessor so that it reads and writes this class's own field.
     */
    @Override
    public String getContent() {
        return Content;
    }

    @Override
    public void setContent(String content) {
        Content = content;
    }

    public String getIdentify() {
        return Identify;
    }

    public void setIdentify(String identify) {
        Identify = identify;
    }
}
