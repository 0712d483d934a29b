/*
 * Presenter that turns blog, label, like, comment, message and music requests into network calls
 * made through methods inherited from HomeBlogContract. Each public method passes a BaseCallBack
 * whose onSuccess first runs the base handling and then, only when the status code is 0, hands the
 * response data to one view field. Each constructor stores at most one view, so an instance serves
 * only the screen it was built for. Callers must build the presenter with the view that matches
 * the method they call, because the success path uses that field directly. Failures only reach
 * BaseCallBack's own handling, and no view is told about them.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.http.bean.AttentionResponse;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogCommentListInfo;
import com.eltetia.cloud.http.bean.BlogLikeListInfo;
import com.eltetia.cloud.http.bean.BlogMessageCountInfo;
import com.eltetia.cloud.http.bean.BlogMessageList;
import com.eltetia.cloud.http.bean.BlogReplyListInfo;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.BlogTagBean;
import com.eltetia.cloud.http.bean.FirendAndFollowStatus;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.http.bean.LabelListInfo;
import com.eltetia.cloud.http.bean.MusicDetailBean;
import com.eltetia.cloud.http.bean.PublishBlogRespone;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class HomeBlogPresenter extends HomeBlogContract {
    /**
     * Only the field matching the constructor that was used is ever assigned; every other view
     * field stays null for the life of the instance.
     */
    private deleblogVIew deleblog;
    private addblogVIew addblog;
    private detailblogVIew blogdetail;
    private listblogVIew bloglist;
    private listfollowVIew followlist;
    private LabelListView labellist;
    private BlogTagView blogtag;
    private addBlogTagView addblogtag;
    private labelMemberView labelMember;
    private EditLabelView editlabel;
    private DeleLabelView delelabel;
    private addlikeView addlike;
    private dellikeView dellike;
    private likelistView likelist;
    private addCommentView addcomment;
    private delecomView delecom;
    private CommentlistView commentlidt;
    private ReplylistView replylist;
    private blogMessageView messagecount;
    private MessagelistView messagelist;
    private FiFollStatusView frifollStatus;
    private LookupdateView updatelook;
    private ShowListView showlist;
    private musicinfoView musicinfoview;

    public HomeBlogPresenter(delecomView delecom) {
        this.delecom = delecom;
    }

    public HomeBlogPresenter(musicinfoView musicinfoview) {
        this.musicinfoview = musicinfoview;
    }

    public HomeBlogPresenter(ShowListView showlist) {
        this.showlist = showlist;
    }

    public HomeBlogPresenter(ReplylistView replylist) {
        this.replylist = replylist;
    }

    /**
     * Leaves every view null, so on its own it suits only the detailHomeBlogs overload that takes
     * a caller-supplied callback.
     */
    public HomeBlogPresenter() {
    }

    public HomeBlogPresenter(LookupdateView updatelook) {
        this.updatelook = updatelook;
    }

    public HomeBlogPresenter(CommentlistView commentlidt) {
        this.commentlidt = commentlidt;
    }

    public HomeBlogPresenter(FiFollStatusView frifollStatus) {
        this.frifollStatus = frifollStatus;
    }

    public HomeBlogPresenter(MessagelistView messagelist) {
        this.messagelist = messagelist;
    }

    public HomeBlogPresenter(blogMessageView messagecount) {
        this.messagecount = messagecount;
    }

    public HomeBlogPresenter(addCommentView addcomment) {
        this.addcomment = addcomment;
    }

    public HomeBlogPresenter(likelistView likelist) {
        this.likelist = likelist;
    }

    public HomeBlogPresenter(dellikeView dellike) {
        this.dellike = dellike;
    }

    public HomeBlogPresenter(addlikeView addlike) {
        this.addlike = addlike;
    }

    public HomeBlogPresenter(DeleLabelView delelabel) {
        this.delelabel = delelabel;
    }

    public HomeBlogPresenter(EditLabelView editlabel) {
        this.editlabel = editlabel;
    }

    public HomeBlogPresenter(labelMemberView labelMember) {
        this.labelMember = labelMember;
    }

    public HomeBlogPresenter(addBlogTagView addblogtag) {
        this.addblogtag = addblogtag;
    }

    public HomeBlogPresenter(BlogTagView blogtag) {
        this.blogtag = blogtag;
    }

    public HomeBlogPresenter(LabelListView labellist) {
        this.labellist = labellist;
    }

    public HomeBlogPresenter(listfollowVIew followlist) {
        this.followlist = followlist;
    }

    public HomeBlogPresenter(listblogVIew bloglist) {
        this.bloglist = bloglist;
    }

    public HomeBlogPresenter(detailblogVIew blogdetail) {
        this.blogdetail = blogdetail;
    }

    public HomeBlogPresenter(deleblogVIew deleblog) {
        this.deleblog = deleblog;
    }

    public HomeBlogPresenter(addblogVIew addblog) {
        this.addblog = addblog;
    }

    /**
     * Sends the JSON body through addbloginfo and, on status 0, gives the PublishBlogRespone
     * payload to the addblog view; needs the addblogVIew constructor.
     */
    public void addHomeBlogs(JSONObject object) {
        addbloginfo(object, new BaseCallBack<BaseResponse<PublishBlogRespone>>() {
            @Override
            public void onSuccess(BaseResponse<PublishBlogRespone> model) {
                // Base success handling runs before the status check in every callback here, so it
                // also sees responses that the view never receives.
                super.onSuccess(model);
                // Only status code 0 counts as success; any other code is dropped here without a
                // view callback, so the screen must not wait on a reply.
                if (model.getStatusCode() == 0) {
                    addblog.addblogInterface(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<PublishBlogRespone>> call, Throwable t) {
                // Failure only delegates to BaseCallBack; the addblog view gets no signal, and the
                // same holds for every onFailure in this class.
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Uses the untyped BaseResponse because no payload is read; on status 0 the deleblog view gets
     * a bare signal with no data.
     */
    public void deleHomeBlogs(long userId, long blogId) {
        delebloginfo(userId, blogId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    deleblog.deleblogInterface();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Fetches one blog as HomeBlogListBean.HomeBlogList and passes it unchanged to the blogdetail
     * view; needs the detailblogVIew constructor.
     */
    public void detailHomeBlogs(long userId, long blogId) {

        blogdetailinfo(userId, blogId, new BaseCallBack<BaseResponse<HomeBlogListBean.HomeBlogList>>() {
            @Override
            public void onSuccess(BaseResponse<HomeBlogListBean.HomeBlogList> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    blogdetail.detailblogInterface(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<HomeBlogListBean.HomeBlogList>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Hands the caller's callback straight to blogdetailinfo, so no status filtering happens here
     * and no view field is used; this is the one method that works with the no-arg constructor.
     */
    public void detailHomeBlogs(long userId, long blogId, BaseCallBack<BaseResponse<HomeBlogListBean.HomeBlogList>> callBack) {

        blogdetailinfo(userId, blogId, callBack);
    }

    /**
     * Passes the search type, tags and paging values through unchanged; on status 0 the view
     * receives only getData().getList(), not the rest of HomeBlogListBean.
     */
    public void HomeBlogsList(long userId, int searchType, String tags, int page, int count) {
        blogListinfo(userId, searchType, tags, page, count, new BaseCallBack<BaseResponse<HomeBlogListBean>>() {
            @Override
            public void onSuccess(BaseResponse<HomeBlogListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {


                    // Unwrapping here means the bloglist view sees just the list entries for the
                    // requested page, for example page 2 with count 10.
                    bloglist.bloglistInterface(model.getData().getList());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<HomeBlogListBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Same unwrapping pattern as the blog list, but the payload is an AttentionResponse and the
     * list goes to the followlist view.
     */
    public void HomeFollowList(long userId, int searchType, int page, int count) {
        followListinfo(userId, searchType, page, count, new BaseCallBack<BaseResponse<AttentionResponse>>() {
            @Override
            public void onSuccess(BaseResponse<AttentionResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    followlist.followlistInterface(model.getData().getList());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<AttentionResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Requests one page of labels for the user and forwards only the LabelListInfo list to the
     * labellist view.
     */
    public void BlogsLabelList(long userId, int page, int count) {
        LabelListinfo(userId, page, count, new BaseCallBack<BaseResponse<LabelListInfo>>() {
            @Override
            public void onSuccess(BaseResponse<LabelListInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    labellist.LabelListInterface(model.getData().getList());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<LabelListInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Forwards the whole BlogTagBean to the blogtag view without unwrapping, unlike the list
     * methods.
     */
    public void BlogTagInfo(long userId) {
        Taginfo(userId, new BaseCallBack<BaseResponse<BlogTagBean>>() {
            @Override
            public void onSuccess(BaseResponse<BlogTagBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    blogtag.TagInterface(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<BlogTagBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Sends the JSON through addblogTag and, on status 0, signals the addblogtag view; it needs
     * the addBlogTagView constructor.
     */
    public void addlikeTag(JSONObject object) {
        addblogTag(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    addblogtag.addTagInterface();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * The payload is already a List<FriendBean>, so it goes to the labelMember view as is, with no
     * getList step.
     */
    public void getlabelMember(long tagId) {
        labelMemberInfo(tagId, new BaseCallBack<BaseResponse<List<FriendBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FriendBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {

                    labelMember.MemberInterface(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<List<FriendBean>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }


    /**
     * Shares the editlabel view with updateLabels; one EditLabelView presenter can drive both, and
     * addLabelInterface versus updateLabelInterface tells the view which call finished.
     */
    public void addBlogLabel(JSONObject object) {
        addLabelinfo(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {

                    editlabel.addLabelInterface();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Sends the edited label JSON through UpdateLabelinfo; on status 0 it calls
     * updateLabelInterface on the same editlabel view used for adding.
     */
    public void updateLabels(JSONObject object) {
        UpdateLabelinfo(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {

                    editlabel.updateLabelInterface();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Deletes the label by user and tag id and signals the delelabel view; it uses a separate view
     * from adding or editing labels.
     */
    public void deleLabels(long userId, long tagId) {
        DeleLabel(userId, tagId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {

                    delelabel.dellabelInterface();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Adding and removing likes report to different fields, addlike and dellike, so a screen doing
     * both needs two presenter instances.
     */
    public void AddBlogLikes(JSONObject object) {
        addLike(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {

                    addlike.addlikeInterface();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Removes the user's like on the blog and signals the dellike view on status 0.
     */
    public void deleBlogLikes(long userId, long blogId) {
        deleLike(userId, blogId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {

                    dellike.dellikeInterface();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Pages through the users who liked a blog and forwards only the BlogLikeListInfo list to the
     * likelist view.
     */
    public void BlogLikeList(long blogId, int page, int count) {
        LikeListinfo(blogId, page, count, new BaseCallBack<BaseResponse<BlogLikeListInfo>>() {
            @Override
            public void onSuccess(BaseResponse<BlogLikeListInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    likelist.likeInterface(model.getData().getList());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<BlogLikeListInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Posts the comment JSON through addblogsComment and signals the addcomment view on status 0.
     */
    public void AddBlogComments(JSONObject object) {
        addblogsComment(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {

                    addcomment.addCommentInterface();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Passes the id and blogId straight to delecomment and signals the delecom view on status 0.
     */
    public void deleComBlogs(long id, long blogId) {
        delecomment(id, blogId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {

                    delecom.delecomInterface();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * The type value goes to CommentListinfo unchanged; only the list from BlogCommentListInfo
     * reaches the view.
     */
    public void BlogCommentList(int type, long blogId, int page, int count) {
        CommentListinfo(type, blogId, page, count, new BaseCallBack<BaseResponse<BlogCommentListInfo>>() {
            @Override
            public void onSuccess(BaseResponse<BlogCommentListInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    commentlidt.CommentInterface(model.getData().getList());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<BlogCommentListInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }


    /**
     * Unlike the other list methods, this one passes both getNum() and getList(), so the view gets
     * a count along with the current page of replies.
     */
    public void BlogReplyList(long contentId, int page, int count) {
        ReplyListinfo(contentId, page, count, new BaseCallBack<BaseResponse<BlogReplyListInfo>>() {
            @Override
            public void onSuccess(BaseResponse<BlogReplyListInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    replylist.ReplyInterface(model.getData().getNum(), model.getData().getList());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<BlogReplyListInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Sends a single user id and hands the whole BlogMessageCountInfo to the messagecount view.
     */
    public void getMessageCount(long userId) {
        MessageCountinfo(userId, new BaseCallBack<BaseResponse<BlogMessageCountInfo>>() {
            @Override
            public void onSuccess(BaseResponse<BlogMessageCountInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    messagecount.MessageInterface(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<BlogMessageCountInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Shares its name with the count method but, by its four-argument signature, fetches a message
     * list through findMessagelist and reports to the messagelist view instead. It therefore needs
     * the MessagelistView constructor, not the blogMessageView one.
     */
    public void getMessageCount(int type, long userId, int page, int count) {
        findMessagelist(type, userId, page, count, new BaseCallBack<BaseResponse<List<BlogMessageList>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BlogMessageList>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    messagelist.MessagelistInterface(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<List<BlogMessageList>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Looks up the friend and follow status for the user and forwards the FirendAndFollowStatus
     * payload to the frifollStatus view.
     */
    public void blogfriStatus(long userId) {
        FirendFollowStatus(userId, new BaseCallBack<BaseResponse<FirendAndFollowStatus>>() {
            @Override
            public void onSuccess(BaseResponse<FirendAndFollowStatus> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    frifollStatus.FiFollStatusInterface(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<FirendAndFollowStatus>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Reports the update to Lookupdate for the user and blog, and on status 0 signals the
     * updatelook view without data.
     */
    public void updateLooks(long userId, long blogId) {
        Lookupdate(userId, blogId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {

                    updatelook.LookupdateInterface();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Adds a city id and latitude and longitude to the usual search and paging values. Inside this
     * method, the generic type BlogShowList means the bean class, not this method, because Java
     * keeps type and method names apart.
     */
    public void BlogShowList(long userId, int searchType, String tags, int cityId, double lat, double lon, int page, int count) {
        showListinfo(userId, searchType, tags, cityId, lat, lon, page, count, new BaseCallBack<BaseResponse<BlogShowList>>() {
            @Override
            public void onSuccess(BaseResponse<BlogShowList> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {

                    showlist.ShowlistInterface(model.getData().getList());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<BlogShowList>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Fetches music details by id and forwards the MusicDetailBean to the musicinfoview view;
     * needs the musicinfoView constructor.
     */
    public void detailMusic(long id) {
        musicdetailinfo(id, new BaseCallBack<BaseResponse<MusicDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<MusicDetailBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {

                    musicinfoview.musicInterface(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<MusicDetailBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
